package binding;

/** Binding of layout/fragment_show_detail_mobile. */
public class FragmentShowDetailMobileBinding extends base.LayoutBinding {
  public FragmentShowDetailMobileBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
