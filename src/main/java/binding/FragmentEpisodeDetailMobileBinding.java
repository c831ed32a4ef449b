package binding;

/** Binding of layout/fragment_episode_detail_mobile. */
public class FragmentEpisodeDetailMobileBinding extends base.LayoutBinding {
  public final android.view.View menuButton = view(cloud.talrolor.sstream.R.id.menu_button);
  public final android.view.View watchlistButton = view(cloud.talrolor.sstream.R.id.watchlist_button);

  public FragmentEpisodeDetailMobileBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
