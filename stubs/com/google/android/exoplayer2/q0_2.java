package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's MediaItem (minified q0_2), passed through as it is. */
public final class q0_2 {
}
