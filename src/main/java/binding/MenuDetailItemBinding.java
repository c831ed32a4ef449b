/*
 * Exposes the single name text view of one detail menu item row, looked up by its id.
 */
package binding;

/** Binding of layout/menu_detail_item. */
public class MenuDetailItemBinding extends base.LayoutBinding {
  public final android.widget.TextView itemName = view(cloud.talrolor.sstream.R.id.item_name);

  public MenuDetailItemBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
