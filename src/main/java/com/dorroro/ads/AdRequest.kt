package com.dorroro.ads

/** One request to load or show an ad, handed back to its listeners. */
class AdRequest
