/*
 * Starts every server StandIns.all() knows, launches MainActivity under Robolectric and checks
 * that the navigation host lands on HomeFragment with the home title among its texts. After
 * printing those texts it clicks the settings button, drains the main looper so the navigation
 * actually runs, and expects settingsFragment as the current destination.
 */
package cloud.talrolor.sstream

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.dorroro.home.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standins.StandIns

/** Launching the app shows the home screen. Also the README's start command: with the stand-in servers up, it prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launchShowsHome() {
        val standIns = StandIns.all().start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        val shown = texts(home.requireView())
        println("MainActivity shows ${home.javaClass.simpleName}: $shown")
        assertTrue(shown.contains(activity.getString(R.string.home_title)))
        home.binding.settings.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settingsFragment, host.navController.currentDestination?.id)
        standIns.stop()
    }

    /**
     * Depth-first collection of TextView texts in child order, same as the helper in
     * PremiumServicesTest.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
