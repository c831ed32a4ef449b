package com.domain.nativelib

/** Stand-in for the native library that holds provider URLs: it returns the URL that a setting gives. */
class NativeLib {
}
