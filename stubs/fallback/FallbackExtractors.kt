package fallback

import com.google.android.exoplayer2.l0_2
import extraction.TrackExtractor

/** Stand-in for ExoPlayer's fallback extractors. */
object FallbackExtractors {
    /** UnsupportedSubtitleExtractor: holds a format that no decoder takes. */
    class Unsupported(val format: l0_2) : TrackExtractor
}
