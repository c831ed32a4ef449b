package com.domain.usecases

/** Episode data for the use cases (the code only passes it on). */
class EpisodeRepository
