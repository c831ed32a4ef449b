package f9;

/** Stand-in for ExoPlayer's TrackGroup (minified f9.l0_2): its length a and formats e. */
public final class l0_2 {
  public final int a;
  public final com.google.android.exoplayer2.l0_2[] e;

  public l0_2(com.google.android.exoplayer2.l0_2... formats) {
    a = formats.length;
    e = formats;
  }
}
