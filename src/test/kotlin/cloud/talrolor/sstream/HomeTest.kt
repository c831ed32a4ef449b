/*
 * Runs MainActivity and its navigation host under Robolectric, with a local server answering for
 * the backend and WorkManager in its test setup. It drives the home panels, categories, browse and
 * detail screens, the update-check dialog, the menu, the app update download and install, and two
 * data binding mappers. start sets up test WorkManager before the activity is built, so work
 * enqueued at startup is held for the test driver. stop shuts the server down after each test. The
 * screen in use is read from the navigation host's primary child fragment, and asynchronous
 * results are awaited with until.
 */
package cloud.talrolor.sstream

import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface.BUTTON_POSITIVE
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.domain.network.api.sstream.model.BrowseItem
import com.domain.persistence.entities.EpisodeEntity
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.domain.usecases.app.UpdateData
import com.dorroro.appupdate.AppUpdateFragment
import com.dorroro.appupdate.InstallReceiver
import com.dorroro.appupdate.UpdateDataObserver
import com.dorroro.appupdate.installApkCoroutine
import com.dorroro.detail.ui.MovieDetailFragment
import com.dorroro.home.data.FooterData
import com.dorroro.home.data.HeaderData
import com.dorroro.home.data.StatsData
import com.dorroro.home.ui.browse.BrowseFragment
import com.dorroro.home.ui.browse.LoadStateCollector
import com.dorroro.home.ui.home.HomeDialogClickListener
import com.dorroro.home.ui.home.HomeFragment
import com.dorroro.home.ui.home.menu.MenuFragment
import com.dorroro.setting.viewmodel.CategoriesViewModel
import com.dorroro.setting.views.categories.CategoriesFragment
import com.google.android.material.chip.Chip
import homebinding.FragmentMylistLandBinding
import java.io.File
import java.time.Duration
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standins.BackendStandIn
import standins.StandIns

/** Home panels, update dialog, menu, browse, app update download and install, the two mappers. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = BackendStandIn()
    /**
     * Requests to BackendStandIn.HOST are answered from backend. Changing backend.titles during a
     * test changes the responses that follow.
     */
    private val standIns = StandIns(mapOf(BackendStandIn.HOST to backend))
    private lateinit var activity: MainActivity
    /**
     * A getter, because activity is a lateinit that is only assigned in start.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    /**
     * The !! fails the test if no fragment is shown yet.
     */
    private val shown get() = host.childFragmentManager.primaryNavigationFragment!!
    private val work get() = WorkManager.getInstance(app)

    @Before
    fun start() {
        // This must run before the activity is built, so the work the app enqueues at startup,
        // such as update_check, lands in the test WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        standIns.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() = standIns.stop()

    /**
     * Advances the main looper by 600 ms of fake time and runs the tasks and animations that
     * became due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private fun until(check: () -> Boolean) {
        // Polls up to 250 times. Each round advances the looper and sleeps 20 ms of real time, so
        // IO and WorkManager threads can finish. That is about 5 s of sleep before the test fails.
        repeat(250) { idle(); if (check()) return; Thread.sleep(20) }
        fail("timed out")
    }

    /**
     * Texts of v's direct TextView children, in child order. Other children are skipped, and v
     * must be a ViewGroup.
     */
    private fun texts(v: View) = (0 until (v as android.view.ViewGroup).childCount)
        .mapNotNull { (v.getChildAt(it) as? TextView)?.text?.toString() }

    /** Goes to the categories screen by home's button, checks the chips named, and comes back. */
    private fun choose(vararg names: String) {
        (shown as HomeFragment).binding.categories.performClick()
        // The categories fragment is looked up only after the navigation has run.
        idle()
        val groups = (shown as CategoriesFragment).binding.root as android.view.ViewGroup
        // Chips are found by tag, using the matching CategoriesViewModel.ALL entry, so an unknown
        // name makes first throw. choose() with no names still goes there and back, which the
        // panel test uses to make home refresh.
        for (name in names) groups.findViewWithTag<Chip>(CategoriesViewModel.ALL.first { it.name == name }).performClick()
        host.navController.popBackStack()
        idle()
    }

    /**
     * Runs the block on Dispatchers.IO and blocks until it finishes, keeping the database work off
     * the main thread.
     */
    private fun io(block: () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun panelsRefreshAndEmptyStatsLeave() {
        val home = shown as HomeFragment
        // Panel ids in adapter order. The assertions compare whole lists, so order matters.
        val panels = { home.panelAdapter.currentList.map { it.id } }
        until { panels() == listOf(0, 7) } // nothing chosen, empty library: the stats panel leaves
        // Set before choose, so the Trending panel loads these two titles once chosen.
        backend.titles["Trending"] = listOf(BrowseItem("Up", "movie", Ids(552)), BrowseItem("Thrones", "show", Ids(1399)))
        choose("Trending", "Next up")
        // Trending and Next up add panels 2 and 6 between 0 and 7, and the panel view then holds
        // two texts.
        until { panels() == listOf(0, 2, 6, 7) && texts(home.binding.panel).size == 2 }
        val component = (app as App).component
        // The episode is both stored and put in up next, so the stats panel and Next up count it.
        val episode = EpisodeEntity(ids = Ids(63056), tmdbShowID = 1399, season = 1, number = 1)
        io {
            component.database.episodeDao().insert(episode)
            component.upNextEpisodeStore.addUpNext(episode)
        }
        home.binding.panel.getChildAt(1).performClick() // Trending, then Up, whose Collections button stores it
        // Browse for Trending lists its two titles. The first, Up, opens the movie detail.
        until { (shown as BrowseFragment).binding.list.childCount == 2 }
        (shown as BrowseFragment).binding.list.getChildAt(0).performClick()
        idle()
        val movie = shown as MovieDetailFragment
        // The collections button is clicked only after the view model has loaded its entity.
        until { movie.viewModel.currentEntity != null }
        movie.binding.collectionsButton.performClick()
        until { movie.viewModel.messages.value == "Added Up to Local collections" }
        host.navController.popBackStack(R.id.homeFragment, false)
        // Stats panel 1 comes back because the library now holds one movie and one episode.
        until { panels() == listOf(0, 1, 2, 6, 7) && texts(home.binding.panel).size == 3 }
        assertEquals(listOf("1 movies, 0 shows, 1 episodes", "Trending: 2 titles", "Next up: 1 titles"), texts(home.binding.panel))
        // With Trending cut to one title, revisiting categories shows that home fetches the count
        // again instead of keeping 2.
        backend.titles["Trending"] = backend.titles["Trending"]!!.take(1)
        choose()
        until { texts(home.binding.panel).contains("Trending: 1 titles") }
        assertEquals(emptyList<Number>(), home.requireModel().panelItems.value)
        // Clearing every table removes the movie and the episode, so the stats panel leaves and
        // Next up counts 0.
        io { component.database.clearAllTables() }
        choose()
        until { panels() == listOf(0, 2, 6, 7) && texts(home.binding.panel).contains("Next up: 0 titles") }
        // Two stats panels left without stats in one update both leave.
        home.requireModel().homeItems.value = listOf(HeaderData(0), StatsData(1, null), StatsData(8, null), FooterData(7))
        home.requireModel().panelItems.value = listOf(1, 8)
        until { panels() == listOf(0, 7) }
    }

    @Test
    fun updateDialogOpensAppUpdateElseStore() {
        // Startup enqueued exactly one update_check work. Meeting its constraints lets the test
        // driver run it against the backend.
        val check = work.getWorkInfosForUniqueWork("update_check").get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(check.id)
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val done = work.getWorkInfoById(check.id).get()!!
        // The dialog shown is the result of the check. Inside MainActivity, its positive button
        // navigates to appUpdateFragment.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(R.id.appUpdateFragment, host.navController.currentDestination!!.id)
        // The update data parsed from the backend's answer reaches the destination as its
        // updateData argument.
        val expected = UpdateData("https://${BackendStandIn.HOST}/apk/update.apk", 1024, "update.apk", 2, "A newer version")
        assertEquals(expected, host.navController.currentBackStackEntry!!.arguments!!.getSerializable("updateData"))
        // This HomeFragment sits in a plain AppCompatActivity outside the navigation graph. The
        // same click there opens the store's market link instead.
        val plain = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val outside = HomeFragment().also { plain.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
        HomeDialogClickListener(0, done, outside).onClick(dialog, BUTTON_POSITIVE)
        assertEquals("market://details?id=${app.packageName}", shadowOf(plain).nextStartedActivity.dataString)
    }

    @Test
    fun menuStoresToggleAndPicksYear() {
        host.navController.navigate(R.id.menuFragment)
        idle()
        val menu = shown as MenuFragment
        // Each click flips pref_menu_include_movies. Each read uses the opposite default, so a
        // value that was never stored fails the check.
        menu.binding.includeMovies.performClick()
        assertTrue(menu.preferences.getBoolean("pref_menu_include_movies", false))
        menu.binding.includeMovies.performClick()
        assertFalse(menu.preferences.getBoolean("pref_menu_include_movies", true))
        menu.binding.year.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Picking position 1 sets the year text to one less than the current year.
        assertEquals("${Calendar.getInstance().get(Calendar.YEAR) - 1}", menu.binding.year.text.toString())
    }

    @Test
    fun browseFromPanelThenTitleOpensDetail() {
        // This title is an episode, so browse shows it as S01E01 with its name and opens it in
        // episodeDetailFragment.
        backend.titles["Airing today"] = listOf(BrowseItem("Winter", "episode", Ids(63056), tmdbShowID = 1399, season = 1, number = 1))
        choose("Trending", "Airing today")
        val home = shown as HomeFragment
        // One child for each of the four panel ids. Child 1 is Trending and child 2 is Airing
        // today.
        until { home.binding.panel.childCount == 4 }
        home.binding.panel.getChildAt(1).performClick() // Trending: no titles
        idle()
        val browse = shown as BrowseFragment
        // The backend has no Trending titles in this test, so browse shows its empty view and
        // hides progress.
        until { browse.binding.emptyView.isVisible }
        assertEquals("No titles in Trending", browse.binding.emptyView.text.toString())
        assertFalse(browse.binding.progress.isVisible)
        val loading = LoadStates(LoadState.Loading, LoadState.NotLoading(false), LoadState.NotLoading(false))
        // A refresh Loading state passed through LoadStateCollector shows the progress indicator.
        // runBlocking is needed because emit suspends.
        runBlocking { LoadStateCollector(browse).emit(CombinedLoadStates(loading.refresh, loading.prepend, loading.append, loading)) }
        idle()
        assertTrue(browse.binding.progress.isVisible)
        host.navController.popBackStack()
        until { (shown as HomeFragment).binding.panel.childCount == 4 }
        (shown as HomeFragment).binding.panel.getChildAt(2).performClick() // Airing today
        until { (shown as BrowseFragment).binding.list.childCount == 1 }
        val title = (shown as BrowseFragment).binding.list.getChildAt(0)
        assertEquals("S01E01 Winter", (title as TextView).text.toString())
        title.performClick()
        idle()
        assertEquals(R.id.episodeDetailFragment, host.navController.currentDestination!!.id)
        val winter = EpisodeEntity(ids = Ids(63056), tmdbShowID = 1399, season = 1, number = 1, generalInfo = GeneralInfo(title = "Winter"))
        // The entity passed to the detail screen matches one built from the browse item, with the
        // item's name stored as the general info title.
        assertEquals(winter, host.navController.currentBackStackEntry!!.arguments!!.getSerializable("entity"))
    }

    @Test
    fun updateDataShowsAndDownloadsApk() {
        val data = UpdateData("https://${BackendStandIn.HOST}/apk/update.apk", 1024, "update.apk", 2, "Fixes")
        // Navigating with an UpdateData shows its description and enqueues the unique download_apk
        // work.
        host.navController.navigate(R.id.appUpdateFragment, bundleOf("updateData" to data))
        idle()
        assertEquals("Fixes", (shown as AppUpdateFragment).binding.info.text.toString())
        val download = work.getWorkInfosForUniqueWork("download_apk").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, download.state)
        assertTrue("download_apk" in download.tags)
        // The download waits for a connected network, battery not low and storage not low.
        assertEquals(NetworkType.CONNECTED, download.constraints.requiredNetworkType)
        assertTrue(download.constraints.requiresBatteryNotLow() && download.constraints.requiresStorageNotLow())
        // Delivering the same data again leaves one download work with the same id, so the
        // existing work is kept rather than replaced.
        UpdateDataObserver(shown as AppUpdateFragment)(data)
        assertEquals(listOf(download.id), work.getWorkInfosForUniqueWork("download_apk").get().map { it.id })
        // Meeting the constraints runs the download. Its key_file_uri output points at the saved
        // file, which is named by UpdateData's file name and holds the backend's bytes.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(download.id)
        until { work.getWorkInfoById(download.id).get()!!.state == WorkInfo.State.SUCCEEDED }
        val uri = Uri.parse(work.getWorkInfoById(download.id).get()!!.outputData.getString("key_file_uri"))
        assertEquals("update.apk", uri.lastPathSegment)
        assertArrayEquals(backend.apk, File(uri.path!!).readBytes())
        val request = standIns.server.takeRequest()
        // The APK is requested with the package-archive Accept type.
        assertEquals("/apk/update.apk" to "application/vnd.android.package-archive", request.path to request.getHeader("Accept"))
    }

    /**
     * Every file opened through this provider comes back null, so an install from one of its
     * content URIs has nothing to read.
     */
    class NoFile : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun openFile(uri: Uri, mode: String) = null
    }

    @Test
    fun installCommitsSessionOrOnlyCounts() {
        host.navController.navigate(R.id.appUpdateFragment)
        idle()
        val model = (shown as AppUpdateFragment).viewModel
        // Each install attempt lowers pendingCount by one, whether or not it commits, so 2 goes to
        // 1 and then to 0.
        model.pendingCount.value = 2
        val apk = File(app.cacheDir, "a.apk").apply { writeBytes(backend.apk) }
        installApkCoroutine(model, Uri.fromFile(apk))
        assertEquals(1, model.pendingCount.value)
        // Counts broadcasts aimed at InstallReceiver. The readable file sends one; the unreadable
        // content URI sends none.
        val toReceiver = { shadowOf(app).broadcastIntents.count { it.component?.className == InstallReceiver::class.java.name } }
        assertEquals(1, toReceiver())
        // Registered under the nofile authority, which matches the content URI used below.
        Robolectric.setupContentProvider(NoFile::class.java, "nofile")
        installApkCoroutine(model, Uri.parse("content://nofile/a.apk"))
        assertEquals(0, model.pendingCount.value)
        assertEquals(1, toReceiver())
    }

    @Test
    fun mappersMapTheirLayouts() {
        val inflater = LayoutInflater.from(activity)
        // Inflates each layout through DataBindingUtil and records the class of the binding it
        // returns. fragment_app_update gives its Impl class; the others give the plain binding
        // class names.
        val bound = listOf(R.layout.fragment_app_update, R.layout.episode_item, R.layout.fragment_browse, R.layout.fragment_home,
            R.layout.fragment_init, R.layout.fragment_menu_filter, R.layout.fragment_menu_mylist, R.layout.fragment_menu_sort_by,
            R.layout.fragment_mylist, R.layout.movie_item, R.layout.movies_view_panel, R.layout.profile_view_panel,
            R.layout.search_item, R.layout.show_item, R.layout.stats_view_panel, R.layout.trakt_promotion_panel,
            R.layout.view_more_item, R.layout.view_sort_item).map { DataBindingUtil.inflate<ViewDataBinding>(inflater, it, null, false).javaClass.simpleName }
        assertEquals(listOf("FragmentAppUpdateBindingImpl", "EpisodeItemBinding", "FragmentBrowseBinding", "FragmentHomeBinding",
            "FragmentInitBinding", "FragmentMenuFilterBinding", "FragmentMenuMylistBinding", "FragmentMenuSortByBinding",
            "FragmentMylistBinding", "MovieItemBinding", "MoviesViewPanelBinding", "ProfileViewPanelBinding", "SearchItemBinding",
            "ShowItemBinding", "StatsViewPanelBinding", "TraktPromotionPanelBinding", "ViewMoreItemBinding", "ViewSortItemBinding"), bound)
        val appUpdate = com.dorroro.appupdate.DataBinderMapperImpl()
        val home = com.dorroro.home.DataBinderMapperImpl()
        // A view tagged with the landscape variant of fragment_mylist gets the landscape binding
        // from the home mapper.
        val land = View(activity).apply { tag = "layout-land/fragment_mylist_0" }
        assertTrue(home.getDataBinder(null, land, R.layout.fragment_mylist) is FragmentMylistLandBinding)
        // For each mapper, a tag naming another layout throws with a message naming both, an
        // untagged view throws, a layout the mapper doesn't own gives null, and a tag string maps
        // back to its layout id. A null tag gives 0.
        for ((mapper, layout) in listOf(appUpdate to "fragment_app_update", home to "fragment_home")) {
            val id = activity.resources.getIdentifier(layout, "layout", activity.packageName)
            val wrong = View(activity).apply { tag = "layout/other_0" }
            val e = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, wrong, id) }
            assertEquals("The tag for $layout is invalid. Received: layout/other_0", e.message)
            assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, View(activity), id) }
            assertNull(mapper.getDataBinder(null, View(activity), R.layout.ext_item))
            assertEquals(id, mapper.getLayoutId("layout/${layout}_0"))
            assertEquals(0, mapper.getLayoutId(null))
            assertEquals("_all", mapper.convertBrIdToString(0))
        }
        assertEquals(R.layout.fragment_mylist, home.getLayoutId("layout-land/fragment_mylist_0"))
        assertEquals(R.layout.stats_view_panel, home.getLayoutId("layout/stats_view_panel_0"))
        // BR id 0 is "_all" in both mappers. Id 15 names "video" in the home mapper, and appUpdate
        // has no name for id 1.
        assertEquals("video", home.convertBrIdToString(15))
        assertNull(appUpdate.convertBrIdToString(1))
    }
}
