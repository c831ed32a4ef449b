package app.theme

/**
 * Equality covers all three fields, but theme lookup matches on id alone.
 */
data class ThemeOption(
    val id: Int,
    val icon: Int,
    val description: Int,
)
