package com.domain.network.api.openSubtitle.models

/** OpenSubtitles' answer to a download request: where the subtitle file is. */
data class DownloadResponse(val link: String, val file_name: String, val languageCode: String?)
