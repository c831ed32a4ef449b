package premiumbindings;

import android.view.View;
import android.widget.LinearLayout;
import cloud.talrolor.sstream.R;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of realdedrid_downloaded_fragment (the downloads screen), as the data-binding compiler would write it. */
public class FragmentInitBinding extends LayoutBinding {
  public final LinearLayout items;

  public FragmentInitBinding(DataBindingComponent component, View root) {
    super(component, root);
    items = view(R.id.rd_items);
  }
}
