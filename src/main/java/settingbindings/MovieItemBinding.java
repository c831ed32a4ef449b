/*
 * Exposes the login screen's code text view, looked up by id once in the constructor and final
 * afterwards.
 */
package settingbindings;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import base.LayoutBinding;

import cloud.talrolor.sstream.R;

/** Binding of trakt_login_fragment. */
public class MovieItemBinding extends LayoutBinding {
  public final TextView code;

  public MovieItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    code = view(R.id.code);
  }
}
