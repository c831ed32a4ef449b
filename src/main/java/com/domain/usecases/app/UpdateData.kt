package com.domain.usecases.app

import java.io.Serializable

/** A newer version of the app: where its APK is, its size, name, version and what changed. */
data class UpdateData(
    val url: String,
    val size: Long,
    val name: String,
    val version: Int,
    val description: String
) : Serializable
