/*
 * Reads which theme a subclass has stored, keyed by the subclass's simple name in one shared
 * preferences file.
 */
package app.theme

import android.content.Context
import cloud.talrolor.sstream.R

abstract class ThemeSelector(
    val context: Context,
) {
    abstract fun getDefaultTheme(): ThemeOption
    abstract fun getThemes(): List<ThemeOption>
    abstract fun applyTheme()

    val prefKey = javaClass.simpleName
    val descriptionResId = R.string.themoverlay_description

    fun getSelectedTheme(): ThemeOption {
        val themeId = context
            .getSharedPreferences("themes.preferences", Context.MODE_PRIVATE)
            .getInt(prefKey, getDefaultTheme().themeId)

        // Throws NoSuchElementException if the stored or default id is absent from getThemes().
        return getThemes().first { it.themeId == themeId }
    }
}
