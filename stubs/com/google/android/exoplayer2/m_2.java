package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's DeviceInfo (minified m_2), passed through as it is. */
public final class m_2 {
}
