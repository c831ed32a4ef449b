package model

import com.domain.persistence.entities.embeded.Ids
import media.MediaType
import java.io.Serializable

/** A movie, show or episode as the screens handle it. */
interface EntityItem : Serializable {
    val ids: Ids?
    fun mediaType(): MediaType
}
