package com.google.android.exoplayer2.extractor;

/** Stand-in for ExoPlayer's FlacStreamMetadata: sample rate and sample count of a stream. */
public final class FlacStreamMetadata {
  public final int sampleRate;
  public final long totalSamples;

  public FlacStreamMetadata(int sampleRate, long totalSamples) {
    this.sampleRate = sampleRate;
    this.totalSamples = totalSamples;
  }

  /** The sample at timeUs, kept within the stream. */
  public long getSampleNumber(long timeUs) {
    long sampleNumber = timeUs * sampleRate / 1_000_000L;
    return Math.max(0, Math.min(sampleNumber, totalSamples - 1));
  }
}
