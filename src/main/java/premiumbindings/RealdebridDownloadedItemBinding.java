package premiumbindings;

import android.view.View;
import android.widget.TextView;
import cloud.talrolor.sstream.R;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

/** Binding of realdebrid_downloaded_item (a downloads-list row), as the data-binding compiler would write it. */
public class RealdebridDownloadedItemBinding extends LayoutBinding {
  public final TextView name;

  public RealdebridDownloadedItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    name = view(R.id.rd_name);
  }
}
