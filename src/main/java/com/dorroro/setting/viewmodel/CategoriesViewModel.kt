package com.dorroro.setting.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.CategoryEntity.Source
import com.domain.persistence.entities.CategoryEntity.Type

/** The categories on offer and the ones chosen; the choice is kept in preferences. */
class CategoriesViewModel(preferences: SharedPreferences) : ViewModel() {
    val categories = MutableLiveData(ALL)
    val selectedCategories = object : MutableLiveData<List<CategoryEntity>>(chosen(preferences)) {
        override fun setValue(value: List<CategoryEntity>?) {
            super.setValue(value)
            preferences.edit().putStringSet(KEY, value.orEmpty().map { it.name }.toSet()).apply()
        }
    }

    companion object {
        private const val KEY = "home_categories"

        /** The app's categories: titles from the backend, and the library's up-next episodes. */
        val ALL = listOf(
            CategoryEntity("Trending", Type.Movie, Source.TRAKT),
            CategoryEntity("Popular", Type.Show, Source.TMDB),
            CategoryEntity("Top lists", Type.MIX, Source.TRAKT),
            CategoryEntity("Airing today", Type.Episode, Source.TMDB),
            CategoryEntity("Next up", Type.Episode, Source.LOCAL),
        )

        /** The chosen categories, in the order of ALL. */
        fun chosen(preferences: SharedPreferences): List<CategoryEntity> {
            val names = preferences.getStringSet(KEY, emptySet())!!
            return ALL.filter { it.name in names }
        }
    }
}
