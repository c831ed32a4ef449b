package com.domain.network.api.sstream.model

/** One ad network's settings, as the backend and R.raw.ads_config list them. */
data class AdConfig(
    val name: String,
    val appID: String,
    val interstitial: String,
    val banner: String,
    val native: String,
    val eCpm: Double
)
