// Stand-in for the Vungle SDK (6.x): its error, with a code.
package com.vungle.warren.error;

public class VungleException extends Exception {
  public static final int INCOMPLETE_INTEGRATION = 9;

  private final int code;

  public VungleException(int code) {
    super("Vungle error " + code);
    this.code = code;
  }

  public int getExceptionCode() {
    return code;
  }
}
