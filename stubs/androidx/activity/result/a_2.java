package androidx.activity.result;

import android.content.Intent;

/** Stand-in for androidx ActivityResult (minified a_2): a result code and its data. */
public final class a_2 {
  public final int resultCode;
  public final Intent data;

  public a_2(int resultCode, Intent data) {
    this.resultCode = resultCode;
    this.data = data;
  }
}
