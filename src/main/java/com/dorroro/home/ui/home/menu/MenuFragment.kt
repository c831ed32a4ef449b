/*
 * Sets up the home menu. The include-movies switch starts from its stored preference. The year
 * button opens a dialog listing years newest first, and picking one writes that value onto the
 * button.
 */
package com.dorroro.home.ui.home.menu

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import base.BaseBindingFragment
import cloud.talrolor.sstream.R
import com.dorroro.home.ui.home.HomeDialogClickListener
import homebinding.FragmentMenuFilterBinding
import java.util.Calendar

/** The home menu: whether lists include movies, and the year picker. */
class MenuFragment : BaseBindingFragment<FragmentMenuFilterBinding>() {
    override val layoutId = R.layout.fragment_menu_filter
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    val preferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.includeMovies.isChecked = preferences.getBoolean("pref_menu_include_movies", false)
        binding.includeMovies.setOnCheckedChangeListener(MenuToggleListener(this))
        // Runs from the current year down to 1900 inclusive, so year Y gives Y - 1899 entries, and
        // each dialog item's index matches its index in this list.
        val years = (Calendar.getInstance().get(Calendar.YEAR) downTo 1900).toList()
        binding.year.setOnClickListener {
            AlertDialog.Builder(requireContext()).setItems(years.map { it.toString() }.toTypedArray(),
                HomeDialogClickListener(1, { year: Any? -> binding.year.text = year.toString() }, years)).show()
        }
    }
}
