package com.core.domain.base

/** Marker for a use case's parameters. */
interface UseCaseParams
