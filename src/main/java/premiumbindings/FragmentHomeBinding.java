package premiumbindings;

import android.view.View;
import android.widget.LinearLayout;
import cloud.talrolor.sstream.R;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of realdedrid_torrent_fragment (the torrents screen), as the data-binding compiler would write it. */
public class FragmentHomeBinding extends LayoutBinding {
  public final LinearLayout items;

  public FragmentHomeBinding(DataBindingComponent component, View root) {
    super(component, root);
    items = view(R.id.rd_items);
  }
}
