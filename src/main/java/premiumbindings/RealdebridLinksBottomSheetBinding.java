package premiumbindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of realdebrid_links_bottom_sheet (the links sheet), as the data-binding compiler would write it. */
public class RealdebridLinksBottomSheetBinding extends LayoutBinding {
  public RealdebridLinksBottomSheetBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
