/*
 * Holds AllDebrid PIN sign-in state in StateFlows that a login screen can collect. requestPin
 * fetches a PIN, and checkPin then hands it to AllBellebexLoginCoroutine; both run on the IO
 * dispatcher.
 */
package com.dorroro.setting.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.domain.network.api.alldebrid.AllBellebexApi
import com.domain.network.api.alldebrid.model.ADPin
import com.domain.network.api.alldebrid.model.ADUser
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** AllDebrid sign-in by PIN. State flows, as the login runs off the main thread. */
class AllBellebexViewModel(val allBellebexApi: AllBellebexApi, val preferences: SharedPreferences, val gson: Gson) : ViewModel() {
    val loadingCount = MutableStateFlow<Int?>(0)
    val pin = MutableStateFlow<ADPin?>(null)
    val user = MutableStateFlow<ADUser?>(null)
    val error = MutableStateFlow<Throwable?>(null)

    fun requestPin() = viewModelScope.launch(Dispatchers.IO) {
        // execute blocks, hence Dispatchers.IO. An unsuccessful response has a null body and
        // leaves pin null.
        pin.value = allBellebexApi.getPin().execute().body()
    }

    /**
     * Does nothing and returns null until a PIN is held.
     */
    fun checkPin() = pin.value?.let { viewModelScope.launch(Dispatchers.IO) { AllBellebexLoginCoroutine(this@AllBellebexViewModel, it).run() } }
}
