package kotlin.jvm.internal;

/** Stand-in that reaches Kotlin's package-private Intrinsics.sanitizeStackTrace from outside its package. */
public final class IntrinsicsAccess {
  private IntrinsicsAccess() {
  }

  /** Drops the frames up to the last one of the named class. */
  public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
    return Intrinsics.sanitizeStackTrace(throwable, classNameToDrop);
  }
}
