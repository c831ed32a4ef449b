package c8;

import com.google.android.exoplayer2.e1_2;

/** Stand-in for an ExoPlayer holder (minified c8.h_2) of the empty Player.Commands. */
public final class h_2 {
  public static final e1_2.a_2 A = new e1_2.a_2();
}
