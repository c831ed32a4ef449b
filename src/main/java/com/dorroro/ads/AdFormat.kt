package com.dorroro.ads

/** The kinds of ad a provider places. */
enum class AdFormat { BANNER, INTERSTITIAL, NATIVE }
