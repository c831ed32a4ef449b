/*
 * Holds the login screen's pin and status texts and its check button, each looked up by id once in
 * the constructor and final afterwards.
 */
package settingbindings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

import cloud.talrolor.sstream.R;

/** Binding of alldebird_login_fragment. */
public class AlldebirdLoginFragmentBinding extends LayoutBinding {
  public final TextView pin;
  public final TextView status;
  public final Button check;

  public AlldebirdLoginFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
    pin = view(R.id.pin);
    status = view(R.id.status);
    check = view(R.id.check);
  }
}
