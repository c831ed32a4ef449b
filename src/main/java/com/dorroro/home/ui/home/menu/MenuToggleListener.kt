/*
 * Saves each checked-state change of the compound button to the pref_menu_include_movies
 * preference, which apply writes asynchronously.
 */
package com.dorroro.home.ui.home.menu

import android.widget.CompoundButton

class MenuToggleListener(private val fragment: MenuFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.preferences.edit()
            .putBoolean("pref_menu_include_movies", isChecked).apply()
    }
}
