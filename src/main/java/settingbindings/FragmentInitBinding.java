/*
 * Adds nothing to LayoutBinding: the constructor just passes the component and root up, and no
 * fields are declared.
 */
package settingbindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of premiumize_login_fragment. */
public class FragmentInitBinding extends LayoutBinding {
  public FragmentInitBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
