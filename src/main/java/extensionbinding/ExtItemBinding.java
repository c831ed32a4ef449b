package extensionbinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of ext_item (a source row), as the data-binding compiler would write it. */
public class ExtItemBinding extends LayoutBinding {
  public ExtItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
