package kotlinx.coroutines;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's genres type converter, which R8 moved to kotlinx.coroutines.d0: genres
 * are stored as one comma-separated text column.
 */
public final class d0 {
  private d0() {
  }

  /** Stored text to genres; null stays null. */
  public static List<String> f(String value) {
    if (value == null) {
      return null;
    }
    return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
  }

  /** Genres to stored text; null stays null. */
  public static String toText(List<String> genres) {
    return genres == null ? null : TextUtils.join(",", genres);
  }
}
