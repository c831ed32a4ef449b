package com.domain.usecases.base

/** Where a library action took effect. */
enum class ActionOn { BOTH, TRAKT, LOCAL, ERROR }
