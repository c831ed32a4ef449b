package com.dorroro.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import cloud.talrolor.sstream.MainActivity
import cloud.talrolor.sstream.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.OpenSubtitlesStandIn
import standins.StandIns
import java.io.ByteArrayOutputStream
import java.time.LocalDate

/** Jobs T1-T11: settings and accounts, run from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController
    private var standIns: StandIns? = null

    @After
    fun stop() {
        standIns?.stop()
    }

    private fun open(destination: Int): Fragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        nav.navigate(destination)
        return screen()
    }

    private fun screen(): Fragment {
        idle()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(fragment: Fragment, key: String) {
        (fragment as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
        idle()
    }

    /** Runs the main looper until check holds (work on IO threads finishes meanwhile). */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    private fun clickThrough(start: Int, vararg keysToDestinations: Pair<String, Int>) {
        val fragment = open(start)
        for ((key, destination) in keysToDestinations) {
            click(fragment, key)
            assertEquals(key, destination, nav.currentDestination!!.id)
            nav.popBackStack(); idle()
        }
    }

    @Test
    fun t1SettingsOpenAccountsAndBackup() = clickThrough(R.id.settingsFragment,
        "accounts" to R.id.accountsFragment, "backup" to R.id.backupRestorePreferenceFragment)

    @Test
    fun t2AccountsOpenEachAccount() = clickThrough(R.id.accountsFragment,
        "alldebrid" to R.id.allBellebexPreferenceFragment, "premiumize" to R.id.premiumizePreferenceFragment,
        "trakt" to R.id.traktPreferenceFragment, "realdebrid" to R.id.realDebirdPreferenceFragment,
        "opensubtitles" to R.id.openSubtitlesPreferenceFragment)

    @Test
    fun t3LoginChecksFieldsThenSignsIn() {
        val server = OpenSubtitlesStandIn().apply { register("ann", "secret") }
        standIns = StandIns(mapOf("api.opensubtitles.com" to server)).start()
        val fragment = open(R.id.accountsFragment)
        click(fragment, "login")
        val dialog = ShadowDialog.getLatestDialog()
        val username = dialog.findViewById<TextView>(R.id.username)
        val password = dialog.findViewById<TextView>(R.id.password)
        val status = dialog.findViewById<TextView>(R.id.status)
        val login = { dialog.findViewById<android.view.View>(R.id.login).performClick(); idle() }
        login()
        assertEquals("Please enter a username", dialog.findViewById<TextInputLayout>(R.id.username_layout).error)
        username.text = "ann"
        login()
        assertNull(dialog.findViewById<TextInputLayout>(R.id.username_layout).error)
        assertEquals("Please enter a password", dialog.findViewById<TextInputLayout>(R.id.password_layout).error)
        password.text = "wrong"
        login()
        waitFor { status.text.isNotEmpty() }
        assertEquals("Sign-in failed (401)", status.text.toString())
        password.text = "secret"
        login()
        waitFor { status.text.startsWith("Signed in") }
        assertEquals("Signed in as ann", status.text.toString())
        assertEquals("ann", (fragment as PreferenceFragmentCompat).findPreference<Preference>("login")!!.summary)
    }

    @Test
    fun t8BackupWritesToChosenFileOnly() {
        val fragment = open(R.id.backupRestorePreferenceFragment)
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("some.setting", "kept").commit()
        val uri = Uri.parse("content://files/backup.json")
        val out = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(uri, out)
        for (chosen in listOf(null, uri)) {
            click(fragment, "backup")
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
            assertEquals("backup_" + LocalDate.now(), request.getStringExtra(Intent.EXTRA_TITLE))
            shadowOf(activity).receiveResult(request, if (chosen == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent().setData(chosen))
            idle()
            if (chosen == null) assertEquals(0, out.size())
        }
        waitFor { out.size() > 0 }
        assertEquals("kept", com.google.gson.JsonParser.parseString(out.toString()).asJsonObject["some.setting"].asString)
    }

    @Test
    fun t10ThemeFromStoredChoice() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val themes = app.getSharedPreferences("themes.preferences", Context.MODE_PRIVATE)
        for ((stored, mode) in listOf(null to AppCompatDelegate.MODE_NIGHT_YES, 1 to AppCompatDelegate.MODE_NIGHT_NO,
            3 to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, 2 to AppCompatDelegate.MODE_NIGHT_YES)) {
            stored?.let { themes.edit().putInt("ThemePreference", it).commit() }
            Robolectric.buildActivity(MainActivity::class.java).setup()
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
        }
    }
}
