package com.dorroro.appupdate

/** The app-update screen's injector, implemented by the fragment's component. */
interface BaseAppUpdateFragment_GeneratedInjector {
    fun injectAppUpdateFragment()
}
