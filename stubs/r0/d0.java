package r0;

import android.widget.EditText;

/** Stand-in for androidx ViewCompat (minified r0.d0): performReceiveContent (l). */
public final class d0 {
  /** An EditText takes the clip's text at its selection (null: all consumed); other views give the payload back. */
  public static c_2 l(android.view.View view, c_2 payload) {
    if (!(view instanceof EditText)) {
      return payload;
    }
    EditText editText = (EditText) view;
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < payload.clip.getItemCount(); i++) {
      text.append(payload.clip.getItemAt(i).coerceToText(view.getContext()));
    }
    int start = Math.max(0, editText.getSelectionStart());
    int end = Math.max(0, editText.getSelectionEnd());
    editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
    return null;
  }
}
