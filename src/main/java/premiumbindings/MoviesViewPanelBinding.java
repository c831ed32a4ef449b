package premiumbindings;

import android.view.View;
import android.widget.TextView;
import cloud.talrolor.sstream.R;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of realdebrid_torrent_item (a torrents-list row), as the data-binding compiler would write it. */
public class MoviesViewPanelBinding extends LayoutBinding {
  public final TextView name;

  public MoviesViewPanelBinding(DataBindingComponent component, View root) {
    super(component, root);
    name = view(R.id.rd_name);
  }
}
