package binding;

/** Binding of layout-land/fragment_episode_detail_mobile (shares the portrait binding's views). */
public class FragmentEpisodeDetailMobileLandBinding extends FragmentEpisodeDetailMobileBinding {
  public FragmentEpisodeDetailMobileLandBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
