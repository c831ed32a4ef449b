package com.domain.usecases.stream.Utils

import java.net.URLEncoder
import java.text.Normalizer

/** Text helpers for building and matching search queries. */
object StringUtils {
    fun encodeUrl(text: String): String = URLEncoder.encode(text, "UTF-8")

    /** Accents dropped, every sign other than letters, digits and spaces replaced, spaces collapsed. */
    fun normalize(text: String, replacement: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "")
            .replace(Regex("[^\\p{L}\\p{N}\\s]"), replacement).replace(Regex("\\s+"), " ").trim()
}
