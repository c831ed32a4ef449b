package binding;

/** Binding of layout-land/fragment_episode_list_mobile (shares the portrait binding's views). */
public class FragmentEpisodeListMobileLandBinding extends FragmentEpisodeListMobileBinding {
  public FragmentEpisodeListMobileLandBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
