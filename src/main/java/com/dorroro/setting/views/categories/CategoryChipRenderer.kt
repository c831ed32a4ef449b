/*
 * Rebuilds the category chip groups from a list of category entities on every call. Each entity
 * becomes one chip, placed in a group picked by its type, labelled with its name, given an icon by
 * its source and pre-checked when it is already selected. Listeners are attached only after all
 * chips exist, by collecting chips from the root view.
 */
package com.dorroro.setting.views.categories

import android.view.View
import android.view.animation.AnimationUtils
import cloud.talrolor.sstream.R
import com.domain.persistence.entities.CategoryEntity
import com.google.android.material.chip.Chip
import listeners.IndexedClickListener

class CategoryChipRenderer(
    private val fragment: CategoriesFragment,
    private val view: View,
) : (List<CategoryEntity>) -> Unit {

    override fun invoke(list: List<CategoryEntity>) {
        // Every group is emptied here before chips are rebuilt.
        fragment.binding.groupMovies.removeAllViews()
        fragment.binding.groupShows.removeAllViews()
        fragment.binding.groupList.removeAllViews()
        fragment.binding.groupEpisode.removeAllViews()
        list.forEach { category ->
            val chipsGroup = when (category.type) {
                CategoryEntity.Type.Episode -> fragment.binding.groupEpisode
                CategoryEntity.Type.Show -> fragment.binding.groupShows
                CategoryEntity.Type.MIX -> fragment.binding.groupList
                else -> fragment.binding.groupMovies
            }
            val chip = fragment.layoutInflater.inflate(
                R.layout.cat_chip_group_item_filter,
                chipsGroup,
                false
            ) as Chip
            chip.text = category.name
            val iconRes =
                if (category.source == CategoryEntity.Source.TRAKT) R.drawable.trakt_icon else R.drawable.ic_tmdb_icon
            fragment.context?.let { chip.chipIcon = it.getDrawable(iconRes) }
            chip.tag = category
            // find is used only to mark the chip checked and selected when the selected list holds
            // an equal entity; a null list leaves the chip unchecked.
            fragment.viewModel().selectedCategories.value?.find {
                if (it == category) {
                    chip.isChecked = true
                    chip.isSelected = true
                    true
                } else {
                    false
                }
            }
            chipsGroup.addView(chip)
            chip.startAnimation(
                AnimationUtils.loadAnimation(
                    chip.context,
                    android.R.anim.fade_in
                )
            )
            chip.requestFocus()
        }
        // Attach click handlers to every chip found in the view
        val chips = ArrayList<Chip>()
        // The chips are new instances on each call, so listeners must be attached again here once
        // the groups are rebuilt; the search runs over the whole root view.
        CategoriesFragment.collectChips(view, chips)
        chips.forEach { chip ->
            chip.setOnClickListener(IndexedClickListener(fragment, 7))
            chip.setOnLongClickListener(CategoryChipLongClickListener(fragment))
        }
    }
}
