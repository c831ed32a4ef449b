package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's PlaybackInfo (minified c1_2): the fields isPlaying reads. */
public final class c1_2 {
  public final int playbackState;
  public final boolean playWhenReady;
  public final int playbackSuppressionReason;

  public c1_2(int playbackState, boolean playWhenReady, int playbackSuppressionReason) {
    this.playbackState = playbackState;
    this.playWhenReady = playWhenReady;
    this.playbackSuppressionReason = playbackSuppressionReason;
  }
}
