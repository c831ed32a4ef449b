package player

import com.domain.persistence.entities.StreamEntity
import java.io.Serializable

/** What the player plays: a stream, its title, its subtitles and the position to start at. */
class PlayItem(val stream: StreamEntity, val title: String, val subtitles: List<SubtitleFile>?, val position: Long) : Serializable {
    /** The item this one was made from (e.g. before a subtitle was added). */
    var subSourceFile: PlayItem? = null

    data class SubtitleFile(val link: String, val fileName: String, val mimeType: String, val languageCode: String?) : Serializable
}
