package com.google.android.exoplayer2.decoder;

/** Stand-in for ExoPlayer's SimpleDecoderOutputBuffer. */
public class SimpleDecoderOutputBuffer extends a_2 {
}
