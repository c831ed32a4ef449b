/*
 * Binds cast_item through LayoutBinding and adds no view accessors of its own.
 */
package binding;

/** Binding of layout/cast_item. */
public class CastItemBinding extends base.LayoutBinding {
  public CastItemBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
