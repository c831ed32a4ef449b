/*
 * Declares no view fields, so callers get only what LayoutBinding itself provides.
 */
package binding;

/** Binding of layout/recommend_item. */
public class RecommendItemBinding extends base.LayoutBinding {
  public RecommendItemBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
