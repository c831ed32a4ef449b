package premiumbindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of realdebrid_link_item (a link row), as the data-binding compiler would write it. */
public class RealdebridLinkItemBinding extends LayoutBinding {
  public RealdebridLinkItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
