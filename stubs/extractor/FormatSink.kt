package extractor

import com.google.android.exoplayer2.l0_2

/** Stand-in for ExoPlayer's TrackOutput: takes a track's format. */
interface FormatSink {
    fun acceptFormat(f: l0_2)
}
