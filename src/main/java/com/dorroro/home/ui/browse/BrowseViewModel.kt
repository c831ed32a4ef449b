package com.dorroro.home.ui.browse

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import cloud.talrolor.sstream.App
import com.domain.network.api.sstream.SStreamApi
import com.domain.persistence.entities.CategoryEntity

/** The category being browsed and its titles, paged from the app's backend. */
class BrowseViewModel(app: Application, handle: SavedStateHandle) : AndroidViewModel(app) {
    val categoryEntity: CategoryEntity = handle["category"]!!
    val pages = Pager(PagingConfig(20)) { TitleSource((app as App).component.sStreamApi, categoryEntity) }
        .flow.cachedIn(viewModelScope)

    /** Page n of the category's titles; an empty page ends the list. */
    class TitleSource(private val api: SStreamApi, private val category: CategoryEntity) : PagingSource<Int, String>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, String> {
            val page = params.key ?: 1
            return try {
                val titles = api.browse(category.name, page)
                LoadResult.Page(titles, null, if (titles.isEmpty()) null else page + 1)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, String>): Int? = null
    }
}
