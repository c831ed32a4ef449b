/*
 * Exposes the credit details layout's cast and crew text views as final fields, each found by its
 * id in a field initializer.
 */
package binding;

/** Binding of layout/fragment_credit_details. */
public class FragmentCreditDetailsBinding extends base.LayoutBinding {
  public final android.widget.TextView castText = view(cloud.talrolor.sstream.R.id.cast_text);
  public final android.widget.TextView crewText = view(cloud.talrolor.sstream.R.id.crew_text);

  public FragmentCreditDetailsBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
