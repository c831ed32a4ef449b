package com.domain.usecases.trakt

/** Holds the app's Trakt client for the use cases. */
class TraktService(val client: TraktClient)
