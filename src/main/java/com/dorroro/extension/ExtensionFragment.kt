package com.dorroro.extension

import cloud.talrolor.sstream.R
import extensionbinding.ExtensionFragmentBinding

/** The sources screen (deep link mmat://sources/sample). */
class ExtensionFragment : HiltExtensionFragment<ExtensionFragmentBinding>() {
    override val layoutId = R.layout.extension_fragment
}
