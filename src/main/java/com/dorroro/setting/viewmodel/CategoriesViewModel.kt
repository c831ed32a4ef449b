package com.dorroro.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.domain.persistence.entities.CategoryEntity

/** The categories on offer and the ones chosen. */
class CategoriesViewModel : ViewModel() {
    val categories = MutableLiveData<List<CategoryEntity>>()
    val selectedCategories = MutableLiveData<List<CategoryEntity>>(emptyList())
}
