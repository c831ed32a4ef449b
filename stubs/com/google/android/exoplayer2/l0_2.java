package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Format (minified l0_2): width r, height s (-1 when unknown), sample MIME type. */
public final class l0_2 {
  public final int r;
  public final int s;
  public final String sampleMimeType;

  public l0_2(a_2 builder) {
    r = builder.width;
    s = builder.height;
    sampleMimeType = builder.sampleMimeType;
  }

  /** Format.Builder. */
  public static final class a_2 {
    public int width = -1;
    public int height = -1;
    public String sampleMimeType;
  }
}
