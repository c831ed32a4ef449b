package extensionbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of extension_fragment (the sources screen), as the data-binding compiler would write it. */
public class ExtensionFragmentBinding extends LayoutBinding {
  public ExtensionFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
