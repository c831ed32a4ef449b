package com.dorroro.player

import androidx.activity.result.ActivityResult

/** Holds the player of the player screen and the last activity result handed to it. */
class PlayerController(var player: Any?) {
    var lastResult: ActivityResult? = null
        private set

    fun handleResult(result: ActivityResult) {
        lastResult = result
    }
}
