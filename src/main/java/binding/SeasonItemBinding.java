/*
 * Declares no view fields, so callers get only what LayoutBinding itself provides.
 */
package binding;

/** Binding of layout/season_item. */
public class SeasonItemBinding extends base.LayoutBinding {
  public SeasonItemBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
