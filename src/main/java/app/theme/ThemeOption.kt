/*
 * Holds a theme's id with resource ids for its icon and name.
 */
package app.theme

data class ThemeOption(
    val themeId: Int,
    val themeIcon: Int,
    val themeName: Int,
)
