package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer's BinarySearchSeeker (minified a_2): its SeekTimestampConverter (d_2). */
public final class a_2 {
  public interface d_2 {
    long a(long timeUs);
  }
}
