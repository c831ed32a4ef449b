package androidx.room;

import android.util.Log;

/** Stand-in for Crashlytics' Logger (minified into androidx.room.t_2): a debug (q1) and a warning (C2) line. */
public final class t_2 {
  public static final t_2 a = new t_2();

  public void q1(String text) {
    Log.d("FirebaseCrashlytics", text);
  }

  public void C2(String text, Throwable throwable) {
    Log.w("FirebaseCrashlytics", text, throwable);
  }
}
