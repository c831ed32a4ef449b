/*
 * Renders the category chips. CategoryChipRenderer observes the fragment-scoped
 * CategoriesViewModel's categories for the view's lifetime, and collectChips gathers the chips of
 * a view tree.
 */
package com.dorroro.setting.views.categories

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import base.BaseBindingFragment
import cloud.talrolor.sstream.R
import com.dorroro.setting.appViewModel
import com.dorroro.setting.viewmodel.CategoriesViewModel
import com.google.android.material.chip.Chip
import settingbindings.FragmentCategoriesBinding

/** Categories as chips, grouped by kind; the chosen ones checked. */
class CategoriesFragment : BaseBindingFragment<FragmentCategoriesBinding>() {
    override val layoutId = R.layout.fragment_categories

    /**
     * Each call returns the same instance from the fragment's store.
     */
    fun viewModel() = appViewModel<CategoriesViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel().categories.observe(viewLifecycleOwner, CategoryChipRenderer(this, view))
    }

    companion object {
        /** Adds every Chip in view's tree to chips. */
        fun collectChips(view: View, chips: ArrayList<Chip>) {
            if (view is Chip) chips.add(view)
            // Walks depth-first in child order, so a group holding chips A and B followed by a
            // group holding C yields A, B, C. chips is appended to, not cleared.
            if (view is ViewGroup) for (i in 0 until view.childCount) collectChips(view.getChildAt(i), chips)
        }
    }
}
