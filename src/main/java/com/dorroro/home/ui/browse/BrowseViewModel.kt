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
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.EntityItem

/** The category being browsed and its titles, paged from the app's backend (the library for "Next up"). */
class BrowseViewModel(app: Application, handle: SavedStateHandle) : AndroidViewModel(app) {
    val categoryEntity: CategoryEntity = handle["category"]!!
    val pages = Pager(PagingConfig(PAGE_SIZE)) {
        (app as App).component.let { TitleSource(it.sStreamApi, it.database, categoryEntity) }
    }.flow.cachedIn(viewModelScope)

    /** Page n of the category's titles; an empty page ends the list. */
    class TitleSource(private val api: SStreamApi, private val database: MVDatabase, private val category: CategoryEntity) :
        PagingSource<Int, EntityItem>() {
        /** Page n (from 1): the library's up-next episodes for a LOCAL category, else the backend's titles as entities. */
        suspend fun page(page: Int): List<EntityItem> = if (category.source == CategoryEntity.Source.LOCAL) {
            withContext(Dispatchers.IO) { database.episodeDao().upNext(PAGE_SIZE, (page - 1) * PAGE_SIZE) }
        } else {
            api.browse(category.name, page).map { it.toEntity() }
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, EntityItem> {
            val page = params.key ?: 1
            return try {
                val titles = page(page)
                LoadResult.Page(titles, null, if (titles.isEmpty()) null else page + 1)
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        override fun getRefreshKey(state: PagingState<Int, EntityItem>): Int? = null
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
