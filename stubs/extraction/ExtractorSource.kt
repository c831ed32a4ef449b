package extraction

import android.net.Uri

/** Stand-in for ExoPlayer's ExtractorsFactory. */
interface ExtractorSource {
    fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<TrackExtractor>
}

/** Stand-in for ExoPlayer's Extractor. */
interface TrackExtractor
