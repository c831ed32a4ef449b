package t8;

/** Stand-in for ExoPlayer's MediaCodecUtil (minified t8.r): ScoreProvider (f) and DecoderQueryException (b_2). */
public final class r {
  public interface f {
    int d(Object codecInfo);
  }

  public static final class b_2 extends Exception {
    public b_2(String message) {
      super(message);
    }
  }
}
