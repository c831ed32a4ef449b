package binding;

/** Binding of layout-land/episode_detail_item (shares the portrait binding's views). */
public class EpisodeDetailItemLandBinding extends EpisodeDetailItemBinding {
  public EpisodeDetailItemLandBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
