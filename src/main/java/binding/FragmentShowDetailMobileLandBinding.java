package binding;

/** Binding of layout-land/fragment_show_detail_mobile (shares the portrait binding's views). */
public class FragmentShowDetailMobileLandBinding extends FragmentShowDetailMobileBinding {
  public FragmentShowDetailMobileLandBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
