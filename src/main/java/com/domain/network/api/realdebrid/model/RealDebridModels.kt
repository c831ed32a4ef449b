package com.domain.network.api.realdebrid.model

/** torrents/addMagnet's answer: the new torrent's id and its info URI. */
data class AddMagnetResponse(val id: String, val uri: String)

/** unrestrict/check's answer for a hoster link. */
data class UnRestrictCheckObject(val host: String, val link: String, val filename: String, val filesize: Long, val supported: Int)

/** One entry of the downloads list. */
data class DownloadItem(val filename: String)

/** One entry of the torrents list. */
data class TorrentItem(val filename: String, val status: String)
