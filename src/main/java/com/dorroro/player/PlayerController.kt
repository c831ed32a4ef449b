package com.dorroro.player

import androidx.activity.result.a_2

/** Holds the player of the player screen and the last activity result handed to it. */
class PlayerController(var player: Any?) {
    var lastResult: a_2? = null
        private set

    fun handleResult(result: a_2) {
        lastResult = result
    }
}
