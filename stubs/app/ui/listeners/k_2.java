package app.ui.listeners;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Stand-in for androidx InputContentInfoCompat (minified k_2): its API 25 implementation a, over the platform InputContentInfo. */
public final class k_2 {
  public final Impl a;

  public k_2(InputContentInfo info) {
    a = new Impl(info);
  }

  public static final class Impl {
    private final InputContentInfo info;

    Impl(InputContentInfo info) {
      this.info = info;
    }

    /** requestPermission. */
    public void c() {
      info.requestPermission();
    }

    /** getInputContentInfo. */
    public Object a() {
      return info;
    }

    public ClipDescription getDescription() {
      return info.getDescription();
    }

    /** getContentUri. */
    public Uri b() {
      return info.getContentUri();
    }

    /** getLinkUri. */
    public Uri d() {
      return info.getLinkUri();
    }
  }
}
