/*
 * Drives the settings and account screens of a Robolectric-built MainActivity through preference
 * clicks, dialogs and fragment bindings. Each test calls open(), which builds a fresh activity and
 * navigates its nav host, and then reaches the shown fragment through screen(). Tests that talk to
 * a service start a StandIns map and assign it to standIns first. stop() tears the activity down
 * before stopping those servers, and waitFor() polls with main-looper idling for results produced
 * on other threads.
 */
package com.dorroro.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import cloud.talrolor.sstream.MainActivity
import cloud.talrolor.sstream.R
import com.domain.network.api.alldebrid.model.ADPin
import com.domain.persistence.entities.CategoryEntity.Source
import com.domain.usecases.trakt.TraktClient
import com.dorroro.setting.viewmodel.*
import com.dorroro.setting.views.account.alldebrid.AllBellebexLoginFragment
import com.dorroro.setting.views.account.trakt.TraktLoginFragment
import com.dorroro.setting.views.account.trakt.TraktPreferenceFragment
import com.dorroro.setting.views.categories.CategoriesFragment
import com.dorroro.setting.views.categories.CategoryChipLongClickListener
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import listeners.IndexedClickListener
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import settingbindings.*
import standins.*
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import tokens.saveTokens

/** Settings and accounts, run from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * This is kept so stop() can pause, stop and destroy the activity that open() built.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController
    /**
     * It is nullable because only tests that need a server start one.
     */
    private var standIns: StandIns? = null

    @After
    fun stop() {
        // Ends the screens' view models (and their polling) before the servers go.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // This runs the work that teardown posted to the main looper before the servers go away.
        idle()
        standIns?.stop()
    }

    /**
     * Every call builds a new activity and replaces controller, activity and nav.
     */
    private fun open(destination: Int): Fragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        nav.navigate(destination)
        return screen()
    }

    /**
     * idle() first lets pending navigation finish, so the primary navigation fragment is the new
     * destination; the !! throws if there is none.
     */
    private fun screen(): Fragment {
        idle()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The !! fails the test if the fragment has no preference with that key.
     */
    private fun click(fragment: Fragment, key: String) {
        (fragment as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
        idle()
    }

    /** Runs the main looper until check holds (work on IO threads finishes meanwhile). */
    private fun waitFor(check: () -> Boolean) {
        // This is a 10 s deadline. check() throws IllegalStateException("timed out") once it
        // passes while the condition is still false.
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Each key is clicked on the same start screen, since every navigation is popped before the
     * next click. The key doubles as the assertion message.
     */
    private fun clickThrough(start: Int, vararg keysToDestinations: Pair<String, Int>) {
        val fragment = open(start)
        for ((key, destination) in keysToDestinations) {
            click(fragment, key)
            assertEquals(key, destination, nav.currentDestination!!.id)
            nav.popBackStack(); idle()
        }
    }

    @Test
    fun settingsOpenAccountsSourcesAndBackup() = clickThrough(R.id.settingsFragment,
        "accounts" to R.id.accountsFragment, "sources" to R.id.extensionFragment, "backup" to R.id.backupRestorePreferenceFragment)

    @Test
    fun accountsOpenEachAccount() = clickThrough(R.id.accountsFragment,
        "alldebrid" to R.id.allBellebexPreferenceFragment, "premiumize" to R.id.premiumizePreferenceFragment,
        "trakt" to R.id.traktPreferenceFragment, "realdebrid" to R.id.realDebirdPreferenceFragment,
        "opensubtitles" to R.id.openSubtitlesPreferenceFragment)

    @Test
    fun loginChecksFieldsThenSignsIn() {
        // Only the user ann with password "secret" is registered, so any other password must be
        // refused.
        val server = OpenSubtitlesStandIn().apply { register("ann", "secret") }
        standIns = StandIns(mapOf("api.opensubtitles.com" to server)).start()
        val fragment = open(R.id.accountsFragment)
        click(fragment, "login")
        val dialog = ShadowDialog.getLatestDialog()
        val username = dialog.findViewById<TextView>(R.id.username)
        val password = dialog.findViewById<TextView>(R.id.password)
        val status = dialog.findViewById<TextView>(R.id.status)
        val login = { dialog.findViewById<android.view.View>(R.id.login).performClick(); idle() }
        // With both fields empty, only the username error is expected; the next attempt must clear
        // it and report the missing password.
        login()
        assertEquals("Please enter a username", dialog.findViewById<TextInputLayout>(R.id.username_layout).error)
        username.text = "ann"
        login()
        assertNull(dialog.findViewById<TextInputLayout>(R.id.username_layout).error)
        assertEquals("Please enter a password", dialog.findViewById<TextInputLayout>(R.id.password_layout).error)
        password.text = "wrong"
        login()
        // The wrong password must reach the server and fail with "Sign-in failed (401)".
        waitFor { status.text.isNotEmpty() }
        assertEquals("Sign-in failed (401)", status.text.toString())
        password.text = "secret"
        login()
        waitFor { status.text.startsWith("Signed in") }
        assertEquals("Signed in as ann", status.text.toString())
        // After sign-in, the login preference's summary shows the user name.
        assertEquals("ann", (fragment as PreferenceFragmentCompat).findPreference<Preference>("login")!!.summary)
    }

    @Test
    fun backupWritesToChosenFileOnly() {
        val fragment = open(R.id.backupRestorePreferenceFragment)
        // This stored setting must appear in the written backup JSON.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("some.setting", "kept").commit()
        val uri = Uri.parse("content://files/backup.json")
        val out = ByteArrayOutputStream()
        // Anything written to this content Uri lands in out.
        shadowOf(activity.contentResolver).registerOutputStream(uri, out)
        // First the picker is cancelled and nothing may be written; then the Uri is returned with
        // RESULT_OK.
        for (chosen in listOf(null, uri)) {
            click(fragment, "backup")
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
            // The suggested file name is "backup_" followed by today's date.
            assertEquals("backup_" + LocalDate.now(), request.getStringExtra(Intent.EXTRA_TITLE))
            shadowOf(activity).receiveResult(request, if (chosen == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent().setData(chosen))
            idle()
            if (chosen == null) assertEquals(0, out.size())
        }
        // The file is written off the main thread, so the test waits for the bytes.
        waitFor { out.size() > 0 }
        assertEquals("kept", JsonParser.parseString(out.toString()).asJsonObject["some.setting"].asString)
    }

    @Test
    fun themeFromStoredChoice() {
        val app = RuntimeEnvironment.getApplication()
        val themes = app.getSharedPreferences("themes.preferences", Context.MODE_PRIVATE)
        // The stored value persists between iterations, so the unset case must come first. After
        // it, 1 gives NO, 3 gives FOLLOW_SYSTEM and 2 gives YES.
        for ((stored, mode) in listOf(null to AppCompatDelegate.MODE_NIGHT_YES, 1 to AppCompatDelegate.MODE_NIGHT_NO,
            3 to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, 2 to AppCompatDelegate.MODE_NIGHT_YES)) {
            stored?.let { themes.edit().putInt("ThemePreference", it).commit() }
            // Building the activity applies the stored choice to the default night mode.
            Robolectric.buildActivity(MainActivity::class.java).setup()
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
        }
    }

    @Test
    fun realDebridLoginAndTraktSignOut() {
        click(open(R.id.accountsFragment), "realdebrid_login")
        assertEquals(R.id.realBellebexLoginFragment, nav.currentDestination!!.id)
        nav.navigate(R.id.traktPreferenceFragment)
        val fragment = screen()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // This stores Trakt tokens, so "trakt.access_token" exists before sign-out.
        saveTokens(prefs, "a", "r", 60)
        val login = (fragment as PreferenceFragmentCompat).findPreference<Preference>("login")!!
        // Answering No keeps the token and leaves login disabled; answering Yes removes it and
        // enables login. The dialog must close either way.
        for (yes in listOf(false, true)) {
            click(fragment, "sign_out")
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Sign out of Trakt?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(if (yes) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
            idle()
            assertFalse(dialog.isShowing)
            assertEquals(!yes, prefs.contains("trakt.access_token"))
            assertEquals(yes, login.isEnabled)
        }
    }

    @Test
    fun signOutsDownloadsAndTraktLogin() {
        standIns = StandIns.all().start()
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // An API key or client id is seeded for each service so logout can be seen to blank it.
        val edit = prefs.edit().putString("alldebrid.api-key", "k").putString("premiumize.clientid", "c")
        // The expiry is 9, the same default used when reading it back below, so 0 proves logout
        // wrote it.
        for (service in listOf("alldebrid", "premiumize")) edit.putString("$service-oauth-settings", "{}").putLong("$service.access_token_expiry", 9)
        edit.commit()
        open(R.id.accountsFragment)
        click(screen(), "alldebrid")
        click(screen(), "login")
        assertEquals(R.id.allBellebexLoginFragment, nav.currentDestination!!.id)
        // Two pops go back from the login screen and the service screen to the accounts screen.
        nav.popBackStack(); nav.popBackStack(); idle()
        for (service in listOf("alldebrid", "premiumize")) {
            click(screen(), service)
            // Logout must return to the accounts screen and blank the settings string and expiry
            // of that service.
            click(screen(), "logout")
            assertEquals(R.id.accountsFragment, nav.currentDestination!!.id)
            assertEquals("", prefs.getString("$service-oauth-settings", null))
            assertEquals(0L, prefs.getLong("$service.access_token_expiry", 9))
        }
        // A null would concatenate as "null", so this expects both keys to hold empty strings.
        assertEquals("", prefs.getString("alldebrid.api-key", null) + prefs.getString("premiumize.clientid", null))
        click(screen(), "realdebrid")
        click(screen(), "downloads")
        assertEquals(R.id.realBellebexDownloadedFragment, nav.currentDestination!!.id)
        nav.popBackStack(); idle()
        click(screen(), "torrents")
        assertEquals(R.id.realBellebexTorrentFragment, nav.currentDestination!!.id)
        saveTokens(prefs, "a", "r", 60)
        nav.navigate(R.id.traktPreferenceFragment)
        val login = (screen() as PreferenceFragmentCompat).findPreference<Preference>("login")!!
        // With tokens stored, login is disabled, and invoking its listener directly must not leave
        // the Trakt screen.
        assertFalse(login.isEnabled)
        login.onPreferenceClickListener!!.onPreferenceClick(login)
        idle()
        assertEquals(R.id.traktPreferenceFragment, nav.currentDestination!!.id)
        // Once the token is removed, the same preference must navigate to the Trakt login screen.
        prefs.edit().remove("trakt.access_token").commit()
        click(screen(), "login")
        assertEquals(R.id.traktLoginFragment, nav.currentDestination!!.id)
    }

    @Test
    fun allDebridPinSignIn() {
        val server = AllDebridStandIn()
        standIns = StandIns(mapOf("api.alldebrid.com" to server)).start()
        val binding = (open(R.id.allBellebexLoginFragment) as AllBellebexLoginFragment).binding
        // The PIN is fetched when the screen opens.
        waitFor { binding.pin.text.isNotEmpty() }
        binding.check.performClick()
        waitFor { binding.status.text.isNotEmpty() }
        // Checking before the PIN is activated must show the server's not-activated message.
        assertEquals("The PIN code has not been activated yet.", binding.status.text.toString())
        server.activate(binding.pin.text.toString(), "ann")
        binding.check.performClick()
        waitFor { binding.status.text.startsWith("Signed in") }
        assertEquals("Signed in as ann", binding.status.text.toString())
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // The signed-in user name is stored in the account's JSON settings.
        assertEquals("ann", JsonParser.parseString(prefs.getString("alldebrid-oauth-settings", null)).asJsonObject["username"].asString)
        val viewModel = screen().appViewModel<AllBellebexViewModel>()
        // Every load that started has also finished, so the counter is back to 0.
        assertEquals(0, viewModel.loadingCount.value)
        // A PIN the server does not know: HTTP 404.
        viewModel.error.value = null
        // The coroutine is run directly with a PIN the server does not know. It must report the
        // same not-activated message and still bring loadingCount back to 0.
        AllBellebexLoginCoroutine(viewModel, ADPin("success", ADPin.Data("NONE", "none", null))).run()
        assertEquals("The PIN code has not been activated yet.", viewModel.error.value?.message)
        assertEquals(0, viewModel.loadingCount.value)
    }

    @Test
    fun traktPollsUntilApproved() {
        val server = TraktStandIn()
        standIns = StandIns(mapOf("api.trakt.tv" to server)).start()
        open(R.id.traktPreferenceFragment)
        TraktPreferenceFragment.launch(activity)
        // The code text holds the code as its second space-separated word, which is used below.
        val code = (screen() as TraktLoginFragment).binding.code
        waitFor { code.text.isNotEmpty() }
        waitFor { standIns!!.server.requestCount >= 3 } // the code, then two polls still pending
        // Approving the code must end polling and return to the Trakt preference screen.
        server.activate(code.text.split(" ")[1])
        waitFor { nav.currentDestination!!.id == R.id.traktPreferenceFragment }
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // The stored access token is "access-" followed by the code.
        assertEquals("access-" + code.text.split(" ")[1], prefs.getString("trakt.access_token", null))
        val requests = standIns!!.server.requestCount
        // No request may arrive during these 1.5 s, which shows that polling stopped after
        // approval.
        Thread.sleep(1500)
        assertEquals(requests, standIns!!.server.requestCount)
        // A client built with a null secret makes polling throw IllegalStateException.
        val noSecret = TraktLoginViewModel(TraktClient(prefs, "id", null))
        assertThrows(IllegalStateException::class.java) { runBlocking { TraktPollAccessTokenCoroutine(0, noSecret, "code").run() } }
    }

    @Test
    fun chipPerCategory() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // Only "Popular" is stored, so the only chip expected to start checked is categories[1].
        prefs.edit().putStringSet("home_categories", setOf("Popular")).commit()
        val fragment = open(R.id.categoriesFragment) as CategoriesFragment
        val categories = CategoriesViewModel.ALL
        val b = fragment.binding
        // groupEpisode is listed twice, so indexes 3 and 4 share it. With getChildAt(index / 4),
        // indexes 0–3 read child 0 and index 4 reads child 1, matching the two chips in that
        // group.
        val groups = listOf(b.groupMovies, b.groupShows, b.groupList, b.groupEpisode, b.groupEpisode)
        assertEquals(listOf(1, 1, 1, 2), groups.distinct().map { it.childCount })
        for ((index, category) in categories.withIndex()) {
            val chip = groups[index].getChildAt(index / 4) as Chip
            assertEquals(category.name, chip.text)
            assertEquals(category == categories[1], chip.isChecked)
            // The icon follows the category source, and it is compared by fill colour because the
            // drawables are not the same instances.
            val icon = if (category.source == Source.TRAKT) R.drawable.trakt_icon else R.drawable.ic_tmdb_icon
            assertEquals(colour(activity.getDrawable(icon)), colour(chip.chipIcon))
            assertTrue(shadowOf(chip).onClickListener is IndexedClickListener)
            assertTrue(shadowOf(chip).onLongClickListener is CategoryChipLongClickListener)
        }
        (b.groupMovies.getChildAt(0) as Chip).performClick()
        assertEquals(categories.take(2).toSet(), fragment.viewModel().selectedCategories.value!!.toSet())
        assertEquals(setOf("Trending", "Popular"), prefs.getStringSet("home_categories", null))
        // Posting the same list again must not add a second chip per category.
        fragment.viewModel().categories.value = categories // delivered again: no chip twice
        assertEquals(listOf(1, 1, 1, 2), groups.distinct().map { it.childCount })
    }

    /**
     * Any drawable other than a GradientDrawable, or a null one, fails here with
     * ClassCastException.
     */
    private fun colour(drawable: Drawable?) = (drawable as GradientDrawable).color!!.defaultColor

    @Test
    fun settingMapper() {
        open(R.id.settingsFragment)
        val bindings = mapOf(R.layout.alldebird_login_fragment to AlldebirdLoginFragmentBinding::class.java,
            R.layout.changlog_title_view to FragmentHomeBinding::class.java, R.layout.fragment_categories to FragmentCategoriesBinding::class.java,
            R.layout.fragment_tab_categories to FragmentTabCategoriesBinding::class.java, R.layout.fragment_trakt_sync to FragmentMylistBinding::class.java,
            R.layout.premiumize_login_fragment to FragmentInitBinding::class.java, R.layout.realdebird_login_fragment to MoviesViewPanelBinding::class.java,
            R.layout.trakt_login_fragment to MovieItemBinding::class.java)
        val mapper = DataBinderMapperImpl()
        for ((layout, type) in bindings) {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, layout, null, false)
            assertEquals(type, binding.javaClass)
            // The root tag of each inflated binding must map back to its layout id.
            assertEquals(layout, mapper.getLayoutId(binding.root.tag as String))
        }
        val view = View(activity).apply { tag = "layout/wrong_0" }
        val wrong = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, view, R.layout.fragment_categories) }
        // The error message names the expected layout and quotes the tag that was received.
        assertEquals("The tag for fragment_categories is invalid. Received: layout/wrong_0", wrong.message)
        // activity_main is not handled by this mapper, so it returns null rather than failing on
        // the wrong tag.
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_main))
        view.tag = null
        // A handled layout with no tag throws.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, view, R.layout.trakt_login_fragment) }
        assertEquals(0, mapper.getLayoutId("layout/wrong_0"))
        // Both an unknown tag and a null tag map to 0.
        assertEquals(0, mapper.getLayoutId(null))
        assertEquals("providerInfo", mapper.convertBrIdToString(4))
        assertNull(mapper.convertBrIdToString(5))
    }
}
