package kotlin.text;

/** Stand-in (Java, as Kotlin refuses declarations in kotlin.*) for the minified kotlin.text StringsKt. */
public final class t_2 {
  private t_2() {
  }

  /** String equality, ignoring case when asked (StringsKt.equals). */
  public static boolean R1(String a, String b, boolean ignoreCase) {
    return StringsKt.equals(a, b, ignoreCase);
  }
}
