package com.domain.nativelib

/** Stand-in for the native library that holds provider URLs: it returns the URL that a setting gives. */
class NativeLib {
    /** The system property "sstream.provider.<name>", or "" when unset. */
    fun getProviderUrl(name: String): String = System.getProperty("sstream.provider.$name") ?: ""
}
