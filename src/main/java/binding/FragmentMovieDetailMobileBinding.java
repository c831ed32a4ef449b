package binding;

/** Binding of layout/fragment_movie_detail_mobile. */
public class FragmentMovieDetailMobileBinding extends base.LayoutBinding {
  public FragmentMovieDetailMobileBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
