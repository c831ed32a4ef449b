package binding;

/** Binding of layout-land/fragment_movie_detail_mobile (shares the portrait binding's views). */
public class FragmentMovieDetailMobileLandBinding extends FragmentMovieDetailMobileBinding {
  public FragmentMovieDetailMobileLandBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
