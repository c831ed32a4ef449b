package binding;

/** Binding of layout/fragment_credit_details. */
public class FragmentCreditDetailsBinding extends base.LayoutBinding {
  public FragmentCreditDetailsBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
