package com.google.android.exoplayer2.ext.flac;

import com.google.android.exoplayer2.decoder.SimpleDecoderOutputBuffer;
import java.util.ArrayDeque;

/** Stand-in for ExoPlayer's FlacDecoder (minified b_2): its pool of output buffers. */
public final class b_2 {
  public final ArrayDeque<SimpleDecoderOutputBuffer> availableOutputBuffers = new ArrayDeque<>();

  /** releaseOutputBuffer: the buffer is cleared and goes back to the pool. */
  public void j(SimpleDecoderOutputBuffer buffer) {
    buffer.clear();
    availableOutputBuffers.add(buffer);
  }
}
