package com.google.android.exoplayer2;

/** Stand-in for ExoPlayerImpl (minified f0_2): its media metadata, isPlaying and component listener. */
public class f0_2 implements e1_2 {
  public static final String k0 = "ExoPlayerImpl";
  public r0_2 N;

  public f0_2(r0_2 mediaMetadata) {
    N = mediaMetadata;
  }

  /** Playing = ready, play when ready, and no suppression. */
  public static boolean u0(c1_2 info) {
    return info.playbackState == 3 && info.playWhenReady && info.playbackSuppressionReason == 0;
  }

  /** ExoPlayerImpl.ComponentListener, with the outer player as its field. */
  public static final class b_2 {
    public final f0_2 this$0;

    public b_2(f0_2 player) {
      this$0 = player;
    }
  }
}
