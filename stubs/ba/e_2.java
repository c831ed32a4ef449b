/*
 * Holds track-selection parameters and track infos whose constructors ignore the parameters,
 * unlike ExoPlayer's, which rank tracks by them.
 */
package ba;

import com.google.common.collect.ImmutableList;

/** Stand-in for ExoPlayer's DefaultTrackSelector (minified ba.e_2): its parameters and track infos. */
public final class e_2 {
  /** Parameters: viewport width j, height k, orientation may change l. */
  public static final class c_2 {
    public final int j;
    public final int k;
    public final boolean l;

    public c_2(int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange) {
      j = viewportWidth;
      k = viewportHeight;
      l = viewportOrientationMayChange;
    }
  }

  /** TrackInfo: one track of a group, and whether the renderer handles its format. */
  public abstract static class g_2 {
    public final int rendererIndex;
    public final f9.l0_2 trackGroup;
    public final int trackIndex;
    public final com.google.android.exoplayer2.l0_2 format;
    public final boolean isWithinRendererCapabilities;

    g_2(int rendererIndex, f9.l0_2 trackGroup, int trackIndex, int formatSupport) {
      this.rendererIndex = rendererIndex;
      this.trackGroup = trackGroup;
      this.trackIndex = trackIndex;
      format = trackGroup.e[trackIndex];
      isWithinRendererCapabilities = (formatSupport & 0b111) == 4;
    }

    /** TrackInfo.Factory. */
    public interface a_2 {
      ImmutableList a(int rendererIndex, f9.l0_2 trackGroup, int[] formatSupports);
    }
  }

  /** TextTrackInfo. */
  public static final class f extends g_2 {
    public final String selectedAudioLanguage;

    public f(int rendererIndex, f9.l0_2 trackGroup, int trackIndex, c_2 parameters, int formatSupport, String selectedAudioLanguage) {
      super(rendererIndex, trackGroup, trackIndex, formatSupport);
      this.selectedAudioLanguage = selectedAudioLanguage;
    }
  }

  /** VideoTrackInfo. */
  public static final class h_2 extends g_2 {
    public final boolean isWithinMaxConstraints;

    public h_2(int rendererIndex, f9.l0_2 trackGroup, int trackIndex, c_2 parameters, int formatSupport, int mixedMimeTypeAdaptationSupport, boolean isSuitableForViewport) {
      super(rendererIndex, trackGroup, trackIndex, formatSupport);
      // ExoPlayer also checks size, frame rate and bitrate against the parameters' maxima; here
      // only the viewport flag counts.
      isWithinMaxConstraints = isSuitableForViewport;
    }
  }
}
