package androidx.databinding;

/** Written as the data-binding compiler would: this app declares no binding adapters with components. */
public interface DataBindingComponent {
}
