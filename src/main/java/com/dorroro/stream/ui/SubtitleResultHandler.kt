/*
 * Turns a subtitle download result into a play request: it picks a MIME type for the subtitle
 * link, builds a PlayItem at the current media position, passes it to the dialog's listener and
 * closes the dialog.
 */
package com.dorroro.stream.ui

import android.webkit.MimeTypeMap
import com.domain.network.api.openSubtitle.models.DownloadResponse
import com.domain.persistence.entities.StreamEntity
import player.PlayItem

class SubtitleResultHandler(
    private val dialog: SubtitleDialog,
) : (Pair<StreamEntity, DownloadResponse?>) -> Unit {

    override fun invoke(value: Pair<StreamEntity, DownloadResponse?>) {
        // A null download response does nothing, and the dialog stays open.
        value.second?.let {
            val stream = value.first
            val title = dialog.viewModel().mediaItem.value?.title ?: "..."
            val subtitleMimeType = MimeTypeMap.getFileExtensionFromUrl(it.link).let { ext ->
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: when {
                    ext == "srt" -> "application/x-subrip"
                    ext == "webvtt" -> "text/vtt"
                    ext == "sub" -> "text/x-ssa"
                    else -> null
                }
            }
            val subtitles = subtitleMimeType?.let { mimeType ->
                listOf(
                    PlayItem.SubtitleFile(
                        it.link, it.file_name, mimeType, it.languageCode
                    )
                )
            }
            val position = dialog.viewModel().mediaItem.value?.position ?: 0L
            val playItem = PlayItem(
                stream,
                title,
                subtitles,
                position
            ).apply {
                subSourceFile =
                    dialog.viewModel().mediaItem.value
            }
            dialog.listener?.onPlay(playItem)
            dialog.dismiss()
        }
    }
}
