package fa;

import android.os.Build;

/** Stand-in for ExoPlayer's Util (minified fa.k0_2): SDK_INT. */
public final class k0_2 {
  public static final int a = Build.VERSION.SDK_INT;
}
