package com.domain.usecases

/** One panel of the home screen, known by its id. */
abstract class Data(val id: Int)
