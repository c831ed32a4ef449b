/*
 * Matches subtitle formats by MIME type to a cue decoder.
 */
package subtitles

import com.google.android.exoplayer2.l0_2
import cues.CueDecoder
import extraction.TrackExtractor

/** Stand-in for ExoPlayer's SubtitleDecoderFactory. */
interface DecoderProvider {
    fun supports(format: l0_2): Boolean

    fun create(format: l0_2): CueDecoder

    companion object {
        /** The text formats that ExoPlayer decodes. */
        val DEFAULT: DecoderProvider = object : DecoderProvider {
            // ExoPlayer's default also accepts CEA-608 and CEA-708.
            val mimeTypes = setOf("text/vtt", "text/x-ssa", "application/ttml+xml", "application/x-subrip",
                "application/x-quicktime-tx3g", "application/x-mp4-vtt", "application/pgs", "application/dvbsubs")

            override fun supports(format: l0_2) = format.sampleMimeType in mimeTypes

            override fun create(format: l0_2) =
                if (supports(format)) CueDecoder() else throw IllegalArgumentException("No decoder for ${format.sampleMimeType}")
        }
    }
}

/** Stand-in for ExoPlayer's SubtitleExtractor: a decoder for one format. */
class SubtitleTrackExtractor(val decoder: CueDecoder, val format: l0_2) : TrackExtractor
