package com.google.android.exoplayer2.decoder;

/** Stand-in for ExoPlayer's VideoDecoderOutputBuffer. */
public class VideoDecoderOutputBuffer extends a_2 {
}
