/*
 * Keeps a time provider and a repository passed in at construction.
 */
package com.domain.usecases.trakt

import profile.Profile
import time.TimeProvider

class TraktUseCase(
    private val timeProvider: TimeProvider,
    private val repository: MoviesViewPanelBinding,
    profile: Profile
)
