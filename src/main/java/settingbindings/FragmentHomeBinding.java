/*
 * Only hands the component and root to LayoutBinding; it declares no view fields of its own.
 */
package settingbindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of changlog_title_view. */
public class FragmentHomeBinding extends LayoutBinding {
  public FragmentHomeBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
