package com.dorroro.setting.views.categories

import android.view.View
import android.widget.Toast
import com.domain.persistence.entities.CategoryEntity

/** A long press on a category chip tells the category's source. */
class CategoryChipLongClickListener(private val fragment: CategoriesFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val category = view.tag as CategoryEntity
        Toast.makeText(fragment.requireContext(), "${category.name} (${category.source})", Toast.LENGTH_SHORT).show()
        return true
    }
}
