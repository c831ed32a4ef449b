package com.dorroro.premiumservices.ui.views

/** Hilt's injector of RDDownloadedFragment (the fragment component implements it). */
interface DownloadedFragmentComponent {
    fun inject()
}

/** Hilt's injector of RDTorrentFragment (the fragment component implements it). */
interface TorrentFragmentComponent {
    fun inject(fragment: RDTorrentFragment)
}
