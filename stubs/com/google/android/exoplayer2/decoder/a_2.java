package com.google.android.exoplayer2.decoder;

/** Stand-in for ExoPlayer's DecoderOutputBuffer (minified a_2) and its Owner (a_3). */
public abstract class a_2 {
  public int flags;
  public long timeUs;

  /** Empties the buffer for reuse. */
  public void clear() {
    flags = 0;
    timeUs = 0;
  }

  /** DecoderOutputBuffer.Owner: takes a buffer back. */
  public interface a_3 {
    void i(a_2 buffer);
  }
}
