/*
 * Gives typed access to the detail menu layout: two recycler views for extension and streaming
 * items, each with a title view and an expand icon. Each field is resolved by id in its
 * initializer, which Java runs only after super(component, root) has returned.
 */
package binding;

/** Binding of layout/fragment_detail_menu. */
public class FragmentDetailMenuBinding extends base.LayoutBinding {
  public final androidx.recyclerview.widget.RecyclerView extensionItems = view(cloud.talrolor.sstream.R.id.extension_items);
  public final androidx.recyclerview.widget.RecyclerView streamingItems = view(cloud.talrolor.sstream.R.id.streaming_items);
  public final android.view.View titleExtension = view(cloud.talrolor.sstream.R.id.title_extension);
  public final android.view.View titleStreaming = view(cloud.talrolor.sstream.R.id.title_streaming);
  public final android.view.View iconExpandExtension = view(cloud.talrolor.sstream.R.id.icon_expand_extension);
  public final android.view.View iconExpandStreaming = view(cloud.talrolor.sstream.R.id.icon_expand_streaming);

  public FragmentDetailMenuBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
