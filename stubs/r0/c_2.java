package r0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** Stand-in for androidx ContentInfoCompat (minified r0.c_2): a clip with its source, link and extras. */
public final class c_2 {
  public final ClipData clip;
  public final int source;
  public final Uri linkUri;
  public final Bundle extras;

  c_2(c_3 builder) {
    clip = builder.clip;
    source = builder.source;
    linkUri = builder.linkUri;
    extras = builder.extras;
  }

  /** ContentInfoCompat.BuilderCompat. */
  public interface b_2 {
    void a(Uri linkUri);

    void setExtras(Bundle extras);

    c_2 build();
  }

  /** The compat builder (below API 31). */
  public static class c_3 implements b_2 {
    final ClipData clip;
    final int source;
    Uri linkUri;
    Bundle extras;

    public c_3(ClipData clip, int source) {
      this.clip = clip;
      this.source = source;
    }

    @Override
    public void a(Uri linkUri) {
      this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
      this.extras = extras;
    }

    @Override
    public c_2 build() {
      return new c_2(this);
    }
  }

  /** The API 31 builder; it keeps the same fields. */
  public static final class a_2 extends c_3 {
    public a_2(ClipData clip, int source) {
      super(clip, source);
    }
  }
}
