package com.domain.usecases.trakt

/** TraktUseCase's repository; no member of it is used. */
class MoviesViewPanelBinding
