package t8;

import com.google.android.exoplayer2.l0_2;

/** Stand-in for ExoPlayer's MediaCodecInfo (minified t8.n_2): a codec's MIME type and largest size. */
public final class n_2 {
  public final String mimeType;
  public final int maxWidth;
  public final int maxHeight;

  /** A negative maxWidth means the codec's capabilities could not be read. */
  public n_2(String mimeType, int maxWidth, int maxHeight) {
    this.mimeType = mimeType;
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
  }

  /** isFormatSupported: same MIME type and a size (when known) within the codec's. */
  public boolean c(l0_2 format) throws r.b_2 {
    if (maxWidth < 0) {
      throw new r.b_2("No capabilities for " + mimeType);
    }
    if (!mimeType.equals(format.sampleMimeType)) {
      return false;
    }
    return format.r <= 0 || format.s <= 0 || (format.r <= maxWidth && format.s <= maxHeight);
  }
}
