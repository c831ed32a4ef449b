package nightmode

import androidx.appcompat.app.AppCompatDelegate

/** Sets the app's night mode (1 light, 2 night, -1 follow the system). */
object NightModeHelper {
    fun setDefaultNightMode(mode: Int) = AppCompatDelegate.setDefaultNightMode(mode)
}
