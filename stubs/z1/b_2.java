package z1;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for androidx Palette (minified z1.b_2): the dominant swatch a() of a bitmap. */
public final class b_2 {
  private final Swatch dominant;

  public b_2(Bitmap bitmap) {
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    Map<Integer, Integer> counts = new HashMap<>();
    Swatch best = null;
    for (int pixel : pixels) {
      if (Color.alpha(pixel) < 128) continue;
      int count = counts.merge(pixel | 0xFF000000, 1, Integer::sum);
      if (best == null || count > best.population) best = new Swatch(pixel | 0xFF000000, count);
    }
    dominant = best;
  }

  /** The most frequent opaque colour; null when there is none. */
  public Swatch a() {
    return dominant;
  }

  /** Palette.Swatch: rgb d and text colour g, made by a(). */
  public static final class Swatch {
    public final int d;
    public final int population;
    public int g;

    Swatch(int rgb, int population) {
      d = rgb;
      this.population = population;
    }

    /** ensureTextColorsGenerated: black on light colours, white on dark ones. */
    public void a() {
      g = Color.luminance(d) > 0.5f ? Color.BLACK : Color.WHITE;
    }
  }

  /** PaletteAsyncListener. */
  public interface d_2 {
    void b(b_2 palette);
  }
}
