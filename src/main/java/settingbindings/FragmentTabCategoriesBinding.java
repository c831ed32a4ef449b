/*
 * A bare binding: the constructor forwards component and root to LayoutBinding and no view is
 * looked up.
 */
package settingbindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of fragment_tab_categories. */
public class FragmentTabCategoriesBinding extends LayoutBinding {
  public FragmentTabCategoriesBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
