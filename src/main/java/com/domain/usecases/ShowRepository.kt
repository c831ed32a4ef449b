package com.domain.usecases

/** Show data for the use cases (UpNextEpisodeStore only takes it; the detail screens use more of it). */
class ShowRepository
