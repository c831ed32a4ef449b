package listeners

import android.view.View
import com.domain.persistence.entities.CategoryEntity
import com.dorroro.setting.views.categories.CategoriesFragment
import com.google.android.material.chip.Chip

/** A click listener whose index selects its action on target. */
class IndexedClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // A category chip: its checked state adds its category to, or removes it from, the selection.
            7 -> {
                val selected = (target as CategoriesFragment).viewModel().selectedCategories
                val category = view.tag as CategoryEntity
                val others = selected.value.orEmpty() - category
                selected.value = if ((view as Chip).isChecked) others + category else others
            }
        }
    }
}
