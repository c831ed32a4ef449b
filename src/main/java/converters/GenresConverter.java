package converters;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Room type converter for the genres column: genres are stored as one comma-separated text column. */
public final class GenresConverter {
  private GenresConverter() {
  }

  /** Stored text to genres; null stays null. */
  public static List<String> stringToGenres(String value) {
    if (value == null) {
      return null;
    }
    return value.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(value.split(",")));
  }

  /** Genres to stored text; null stays null. */
  public static String genresToString(List<String> genres) {
    return genres == null ? null : TextUtils.join(",", genres);
  }
}
