package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's MediaMetadata (minified r0_2), passed through as it is. */
public final class r0_2 {
}
