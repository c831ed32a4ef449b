package com.dorroro.home.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import cloud.talrolor.sstream.AppComponent
import cloud.talrolor.sstream.R
import com.domain.usecases.Data
import com.dorroro.home.data.EntitiesData
import com.dorroro.home.data.FooterData
import com.dorroro.home.data.HeaderData
import com.dorroro.home.data.StatsData
import com.dorroro.home.ui.browse.BrowseViewModel.TitleSource
import com.dorroro.setting.viewmodel.CategoriesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The home panels as last loaded, and the ids of the panels whose data was refreshed since. */
class HomeViewModel(private val component: AppComponent) : ViewModel() {
    val homeItems = MutableLiveData<List<Data>>()
    val panelItems = MutableLiveData<List<Number>>()

    /** Loads the header, the library's stats, the first page of each chosen category (none when it fails) and the footer. */
    fun load() = viewModelScope.launch {
        val all = CategoriesViewModel.ALL
        val items = withContext(Dispatchers.IO) {
            val chosen = CategoriesViewModel.chosen(PreferenceManager.getDefaultSharedPreferences(component.context))
            listOf(HeaderData(0), StatsData(1, stats())) + chosen.map {
                val titles = runCatching { TitleSource(component.sStreamApi, component.database, it).page(1) }
                EntitiesData(2 + all.indexOf(it), titles.getOrDefault(emptyList()), it)
            } + FooterData(2 + all.size)
        }
        val old = homeItems.value.orEmpty()
        val samePanels = old.map { it.id } == items.map { it.id }
        homeItems.value = items
        panelItems.value = items.filter { new -> !samePanels || content(old.first { it.id == new.id }) != content(new) }.map { it.id }
    }

    private fun content(data: Data) = when (data) {
        is StatsData -> data.stat
        is EntitiesData -> data.entities
        else -> null
    }

    /** The library's counts of movies, shows and episodes; null when it is empty. */
    private fun stats(): String? = component.database.query(
        "SELECT (SELECT COUNT(*) FROM `MovieEntity`), (SELECT COUNT(*) FROM `ShowEntity`), (SELECT COUNT(*) FROM `EpisodeEntity`)", null
    ).use { cursor ->
        cursor.moveToFirst()
        val counts = (0..2).map { cursor.getInt(it) }
        if (counts.sum() == 0) null else component.context.getString(R.string.home_stats, counts[0], counts[1], counts[2])
    }
}
