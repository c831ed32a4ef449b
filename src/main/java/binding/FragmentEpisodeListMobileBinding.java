/*
 * Exposes the episode list layout's one container, typed as ViewGroup, so callers can add or
 * remove child views in it.
 */
package binding;

/** Binding of layout/fragment_episode_list_mobile. */
public class FragmentEpisodeListMobileBinding extends base.LayoutBinding {
  public final android.view.ViewGroup episodes = view(cloud.talrolor.sstream.R.id.episodes);

  public FragmentEpisodeListMobileBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
