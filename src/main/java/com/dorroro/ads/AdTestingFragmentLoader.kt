package com.dorroro.ads

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches ad configs and, if the response succeeds with a body, shows their text in the fragment
 * on the main thread.
 */
suspend fun AdTestingFragment.loadConfigList() {
    val result = sStreamApi.getAdConfigs()
    if (result.isSuccessful) {
        val configList = result.body() ?: return
        withContext(Dispatchers.Main) {
            binding.textView.text = configList.toString()
        }
    }
}
