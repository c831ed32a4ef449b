package com.dorroro.detail.ui

/* Hilt's injectors of the detail fragments, implemented by the app's fragment component. */

interface CreditDetailComponent {
    fun inject()
}

interface EpisodeDetailComponent {
    fun inject()
}

interface EpisodeListComponent {
    fun inject()
}

interface MovieDetailComponent {
    fun inject(fragment: MovieDetailFragment)
}

interface ShowDetailComponent {
    fun inject(fragment: ShowDetailFragment)
}
