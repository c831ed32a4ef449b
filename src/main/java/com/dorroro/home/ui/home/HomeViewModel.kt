package com.dorroro.home.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.domain.usecases.Data

/** The home panels as last loaded, and the ids of the panels whose data was refreshed since. */
class HomeViewModel : ViewModel() {
    val homeItems = MutableLiveData<List<Data>>()
    val panelItems = MutableLiveData<List<Number>>()
}
