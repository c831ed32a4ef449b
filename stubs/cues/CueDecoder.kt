package cues

import com.google.android.exoplayer2.decoder.a_2

/** Stand-in for ExoPlayer's ExoplayerCuesDecoder: its pool of output buffers. */
class CueDecoder {
    val availableBuffers: MutableCollection<OutputBuffer> = ArrayDeque()

    open class OutputBuffer : a_2()
}
