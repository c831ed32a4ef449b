/*
 * Binds episode_detail_item through LayoutBinding. The landscape binding extends it and adds no
 * views.
 */
package binding;

/** Binding of layout/episode_detail_item. */
public class EpisodeDetailItemBinding extends base.LayoutBinding {
  public EpisodeDetailItemBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
