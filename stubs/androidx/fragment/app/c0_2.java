package androidx.fragment.app;

/** Stand-in: the minified string-concatenation helpers that the code calls. */
public final class c0_2 {
  private c0_2() {
  }

  public static String h(String prefix, Object value) {
    return prefix + value;
  }

  public static String g(String prefix, int value) {
    return prefix + value;
  }

  public static String i(String prefix, String value) {
    return prefix + value;
  }
}
