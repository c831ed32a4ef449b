/*
 * Holds no view fields; constructing it only passes the component and the root on to
 * LayoutBinding.
 */
package settingbindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of realdebird_login_fragment. */
public class MoviesViewPanelBinding extends LayoutBinding {
  public MoviesViewPanelBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
