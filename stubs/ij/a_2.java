package ij;

import android.util.Log;

/** Stand-in for a debug logger (minified ij.a_2). */
public final class a_2 {
  public static void b(String text) {
    Log.d("DEBUG", text);
  }
}
