package com.dorroro.stream.ui

import android.webkit.MimeTypeMap
import androidx.activity.k_2
import com.domain.network.api.openSubtitle.models.DownloadResponse
import com.domain.persistence.entities.StreamEntity
import kotlin.text.t_2
import player.PlayItem

class SubtitleResultHandler(
    private val dialog: SubtitleDialog,
) : (Pair<StreamEntity, DownloadResponse?>) -> Unit {

    override fun invoke(value: Pair<StreamEntity, DownloadResponse?>) {
        // A null download response does nothing and leaves the dialog open.
        value.second?.let {
            val videoUrl = value.first
            val selectedAudioName = dialog.viewModel().mediaItem.value?.let { k_2.k0(it) } ?: "..."
            // The platform MIME lookup comes first, with srt, webvtt and sub as the fallbacks.
            val subtitleMimeType = MimeTypeMap.getFileExtensionFromUrl(it.link).let { ext ->
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: when {
                    t_2.R1(ext, "srt", false) -> "application/x-subrip"
                    t_2.R1(ext, "webvtt", false) -> "text/vtt"
                    t_2.R1(ext, "sub", false) -> "text/x-ssa"
                    else -> null
                }
            }
            // An unknown subtitle type gives null, so playback starts without a subtitle item.
            val streamEntity = subtitleMimeType?.let { mimeType ->
                k_2.G0(
                    PlayItem.SubtitleFile(
                        it.link, it.file_name, mimeType, it.languageCode
                    )
                )
            }
            // Falls back to 0 when there is no media item.
            val selectedSubtitleFile = dialog.viewModel().mediaItem.value?.let { k_2.e0(it) } ?: 0L
            val playItem = PlayItem(
                videoUrl,
                selectedAudioName,
                streamEntity,
                selectedSubtitleFile
            ).apply {
                subSourceFile =
                    dialog.viewModel().mediaItem.value
            }
            val callback = dialog.listener
            callback?.onPlay(playItem)
            // The dialog is dismissed even if no listener is set.
            dialog.dismiss()
        }
    }
}
