package com.dorroro.extension

/** Hilt's injector of ExtensionFragment (the fragment component implements it). */
interface ExtensionComponent {
    fun injectExtensionFragment()
}
