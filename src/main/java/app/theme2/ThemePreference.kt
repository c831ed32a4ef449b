/*
 * Theme selector with three choices: light, night and follow-system, keyed by themeId 1 to 3.
 * applyTheme maps the selected option's id onto AppCompat's default night mode, and night (id 2)
 * is the default.
 */
package app.theme2

import android.content.Context

import app.theme.ThemeOption
import app.theme.ThemeSelector

import cloud.talrolor.sstream.R

import androidx.appcompat.app.AppCompatDelegate

class ThemePreference(
    context: Context
) : ThemeSelector(context) {

    override fun applyTheme() {
        // An id outside 1 to 3 matches no branch, so the current night mode stays unchanged.
        when (getSelectedTheme().themeId) {
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            3 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /**
     * Same id, icon and name as the second entry in getThemes, so the default is one of the listed
     * options.
     */
    override fun getDefaultTheme() = ThemeOption(
        themeId = 2,
        themeIcon = R.drawable.baseline_mode_night_black_24dp,
        themeName = R.string.night_mode,
    )

    override fun getThemes() = listOf(
        ThemeOption(
            themeId = 1,
            themeIcon = R.drawable.baseline_light_mode_black_18dp,
            themeName = R.string.light_mode,
        ),
        ThemeOption(
            themeId = 2,
            themeIcon = R.drawable.baseline_mode_night_black_24dp,
            themeName = R.string.night_mode,
        ),
        ThemeOption(
            themeId = 3,
            themeIcon = R.drawable.baseline_android_black_24dp,
            themeName = R.string.system_default,
        ),
    )
}
