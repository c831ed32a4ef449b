package binding;

/** Binding of layout-land/fragment_credit_details (shares the portrait binding's views). */
public class FragmentCreditDetailsLandBinding extends FragmentCreditDetailsBinding {
  public FragmentCreditDetailsLandBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
