package kotlin.jvm.internal;

/** Stand-in for Kotlin's Intrinsics (minified h_2): the null checks, handing on to Intrinsics. */
public final class h_2 {
  /** checkNotNullExpressionValue. */
  public static void e(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  /** checkNotNullParameter. */
  public static void f(Object value, String parameter) {
    if (value == null) {
      throw j(h_2.class.getName(), new NullPointerException("Parameter specified as non-null is null: parameter " + parameter));
    }
  }

  /** sanitizeStackTrace: drops the frames up to the last one of the named class. */
  public static <T extends Throwable> T j(String classNameToDrop, T throwable) {
    return Intrinsics.sanitizeStackTrace(throwable, classNameToDrop);
  }
}
