package com.dorroro.exoplayer.youtube.views

import androidx.leanback.widget.SearchOrbView
import androidx.leanback.widget.SearchOrbZ

/** SearchOrbView.setSearchOrbZ is package-private: SecondsAnimationUpdater's mode 2 reaches it through this. */
internal fun SearchOrbView.setSearchOrbZ(fraction: Float) = SearchOrbZ.set(this, fraction)
