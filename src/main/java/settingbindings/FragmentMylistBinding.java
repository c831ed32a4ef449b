/*
 * Keeps no child views of its own; its constructor only forwards the component and root.
 */
package settingbindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of fragment_trakt_sync. */
public class FragmentMylistBinding extends LayoutBinding {
  public FragmentMylistBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
