package app.media

import android.media.MediaDrm
import java.util.UUID

/** A DRM session factory's product, and the factory (Provider). */
interface MediaDrmWrapper {
    fun interface Provider {
        fun acquire(uuid: UUID): MediaDrmWrapper
    }
}

/** The platform MediaDrm for a scheme; the common PSSH UUID is refused, as for the framework DRM. */
class PlatformMediaDrm(uuid: UUID) : MediaDrmWrapper {
    val mediaDrm: MediaDrm

    init {
        require(uuid != COMMON_PSSH_UUID) { "Use the ClearKey UUID instead" }
        mediaDrm = MediaDrm(uuid)
    }

    companion object {
        val COMMON_PSSH_UUID: UUID = UUID.fromString("1077efec-c0b2-4d02-ace3-3c1e52e2fb4b")
    }
}

/** A DRM scheme that could not be set up: reason 1 = unsupported scheme, 2 = other failure. */
class DrmUnsupportedException(cause: Exception, val reason: Int) : Exception(cause)

/** The DRM used when none could be made: it holds nothing. */
class NoOpMediaDrm : MediaDrmWrapper
