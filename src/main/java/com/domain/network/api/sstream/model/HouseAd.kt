package com.domain.network.api.sstream.model

/** The app's own ad: what the house-ad dialog shows and the page it opens. */
data class HouseAd(val title: String, val message: String, val url: String)
