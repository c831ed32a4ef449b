package com.dorroro.home.ui.home.menu

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import cloud.talrolor.sstream.R
import com.dorroro.home.ui.home.HomeDialogClickListener
import homebinding.FragmentMenuFilterBinding
import java.util.Calendar

/** The home menu: whether lists include movies, and the year picker. */
class MenuFragment : Fragment() {
    lateinit var binding: FragmentMenuFilterBinding
    val preferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMenuFilterBinding(null, inflater.inflate(R.layout.fragment_menu_filter, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.includeMovies.isChecked = preferences.getBoolean("pref_menu_include_movies", false)
        binding.includeMovies.setOnCheckedChangeListener(MenuToggleListener(this))
        val years = (Calendar.getInstance().get(Calendar.YEAR) downTo 1900).toList()
        binding.year.setOnClickListener {
            AlertDialog.Builder(requireContext()).setItems(years.map { it.toString() }.toTypedArray(),
                HomeDialogClickListener(1, { year: Any? -> binding.year.text = year.toString() }, years)).show()
        }
    }
}
