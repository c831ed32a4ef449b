package com.google.android.exoplayer2.ext.vp9;

import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer;
import java.util.ArrayDeque;

/** Stand-in for ExoPlayer's VP9 decoder: its pool of output buffers. */
public final class VpxDecoder {
  public final ArrayDeque<VideoDecoderOutputBuffer> availableOutputBuffers = new ArrayDeque<>();

  /** releaseOutputBuffer: the buffer is cleared and goes back to the pool. */
  public void l(VideoDecoderOutputBuffer buffer) {
    buffer.clear();
    availableOutputBuffers.add(buffer);
  }
}
