package app.ui.listeners;

import android.os.Bundle;

/** Stand-in for androidx InputConnectionCompat.OnCommitContentListener (minified g_2). */
public interface g_2 {
  boolean c(k_2 inputContentInfo, int flags, Bundle opts);
}
