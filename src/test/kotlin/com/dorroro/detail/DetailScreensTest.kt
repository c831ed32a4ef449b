/*
 * Runs the detail screens inside a Robolectric-built MainActivity and checks their view models,
 * bindings, snackbars, menu and data-binding mapper. Each test first seeds the TmdbStandIn and
 * TraktStandIn data declared in the fields. start() brings up StandIns before the activity is
 * built, and store() puts entities into the app database. A test then calls open() to navigate the
 * nav host and get the shown fragment, and vm() to read its DetailViewModel. Because loading runs
 * off the main thread, results are polled with await(), which drains the main looper between
 * checks.
 */
package com.dorroro.detail

import adapter.StreamItemAdapter
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Matrix
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import binding.*
import cloud.talrolor.sstream.App
import cloud.talrolor.sstream.HostSetting
import cloud.talrolor.sstream.AppFragmentComponent
import cloud.talrolor.sstream.MainActivity
import cloud.talrolor.sstream.R
import com.domain.persistence.entities.*
import com.domain.persistence.entities.embeded.GeneralInfo
import com.domain.persistence.entities.embeded.Ids
import com.dorroro.detail.ui.*
import com.dorroro.detail.ui.menu.ExternalLinkClickListener
import com.dorroro.detail.ui.menu.ProviderClickListener
import com.dorroro.detail.ui.menu.MenuDetailFragment
import com.dorroro.detail.ui.menu.WebViewFragment
import com.dorroro.detail.ui.viewmodel.DetailViewModel
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.CastMember
import com.uwetrottmann.tmdb2.entities.CrewMember
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import media.MediaType
import model.EntityItem
import model.StreamItem
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandIns
import standins.TmdbStandIn
import standins.TraktStandIn
import resource.Resource
import com.domain.usecases.RatingUseCase
import kotlinx.coroutines.flow.last
import java.util.concurrent.TimeUnit

/** The detail screens, their view model, menu and listeners, run from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class DetailScreensTest {
    /**
     * Cast orders are Brad 1 and Edward 0, and the tests expect "Edward, Brad", so lower order
     * comes first. Of the three logos (de, no language, en), the screen is expected to choose
     * "/en.png".
     */
    private val tmdb = TmdbStandIn().apply {
        titles += TmdbStandIn.Title("movie", 550, "Fight Club", setOf(18, 53),
            cast = listOf(cast("Brad", 1), cast("Edward", 0)), crew = listOf(crew("Writing", "Jim"), crew("Directing", "David")),
            logos = listOf("/de.png" to "de", "/none.png" to null, "/en.png" to "en"))
        // The recommendations for 550 are expected to be only 551. 551 shares genre 53 with 550,
        // and 552 below shares no genre with it.
        titles += TmdbStandIn.Title("movie", 551, "Se7en", setOf(53, 80))
        titles += TmdbStandIn.Title("movie", 552, "Up", setOf(16))
        // Title 1399 is the show; its single cast member is what the show screen's credits must
        // hold at the end of the first test.
        titles += TmdbStandIn.Title("tv", 1399, "Thrones", setOf(18), cast = listOf(cast("Emilia", 0)))
    }
    private val trakt = TraktStandIn()
    private val movie = MovieEntity(ids = Ids(550, "tt0137523"), generalInfo = GeneralInfo(title = "Fight Club"))
    private val show = ShowEntity(ids = Ids(1399, "tt0944947"), generalInfo = GeneralInfo(title = "Thrones"))
    /**
     * The episode points to show 1399 through tmdbShowID, season 1, number 1. These give the
     * "S01E01 Winter" title that the menu test expects.
     */
    private val episode = EpisodeEntity(ids = Ids(63056, "tt1480055"), tmdbShowID = 1399, season = 1, number = 1,
        generalInfo = GeneralInfo(title = "Winter"))
    private lateinit var standIns: StandIns
    private lateinit var activity: MainActivity
    /**
     * This is a getter, so it reads the current activity's App component (database, ratingUseCase)
     * on each use; it only works after start() has set activity.
     */
    private val component get() = (activity.application as App).component
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    @Before
    fun start() {
        // This maps each API host name to the object serving it. Requests recorded later carry the
        // original host in the HostSetting.ORIGINAL_HOST header, which
        // entityFromNavigationArguments counts.
        standIns = StandIns(mapOf("api.themoviedb.org" to tmdb, "api.trakt.tv" to trakt)).start()
        // setup() drives the activity through create, start and resume, so the nav host exists
        // when open() runs.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() = standIns.stop().also { System.clearProperty("sstream.provider.Filemoon"); System.clearProperty("sstream.provider.MoflixStream") }

    private fun cast(name: String, order: Int) = CastMember().apply { this.name = name; this.order = order }
    private fun crew(department: String, name: String) = CrewMember().apply { this.department = department; this.name = name }

    /** Stores entities in the library; the screens open on stored ones. */
    private fun <E : EntityItem> store(entity: E): E = entity.also {
        // The insert runs on the IO dispatcher, and the call blocks until it ends, so the row
        // exists before any screen queries it.
        runBlocking(Dispatchers.IO) {
            // An EntityItem of any other type falls through and is returned without being stored.
            when (it) {
                is MovieEntity -> component.database.movieDao().insert(it)
                is ShowEntity -> component.database.showDao().insert(it)
                is EpisodeEntity -> component.database.episodeDao().insert(it)
            }
        }
    }

    /**
     * This runs only the tasks already queued on the main looper. It does not wait for IO work,
     * which is why await() repeats it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This polls up to 200 times (idle, check, then a 20 ms sleep), so it gives up after roughly 4
     * s plus idle time.
     */
    private fun await(what: () -> Boolean) {
        repeat(200) { idle(); if (what()) return; Thread.sleep(20) }
        fail("timed out")
    }

    /**
     * The arguments become the destination's bundle. idle() lets the fragment transaction run, and
     * the primary navigation fragment is then the new screen; the !! throws if navigation produced
     * none.
     */
    private fun open(destination: Int, vararg args: Pair<String, Any?>): Fragment {
        host.navController.navigate(destination, bundleOf(*args))
        idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Only the five detail screen types are handled; any other fragment fails the cast with
     * ClassCastException.
     */
    private fun vm(f: Fragment): DetailViewModel = when (f) {
        is MovieDetailFragment -> f.viewModel
        is ShowDetailFragment -> f.viewModel
        is EpisodeDetailFragment -> f.viewModel
        is EpisodeListFragment -> f.viewModel
        else -> (f as CreditDetailFragment).viewModel
    }

    /**
     * This walks the view tree depth-first from the decor view and collects the text of every
     * Material snackbar text view, so last() is the last one in tree order.
     */
    private fun snackbars(v: View = activity.window.decorView): List<String> =
        if (v is TextView && v.id == com.google.android.material.R.id.snackbar_text) listOf(v.text.toString())
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { snackbars(v.getChildAt(it)) } else emptyList()

    @Test
    fun screensOpenWithEntityAndLoadCreditsRecommendationsLogo() {
        // All three entities are stored because the loop below opens every screen on them.
        store(movie); store(show); store(episode)
        // Votes 8, 9 and 10 average to 9.0 over 3 votes, which is the "9.0 (3 votes)" asserted for
        // ratingText.
        trakt.rate("movies/tt0137523", 8, 9, 10)
        // Only ids are passed; entityData must equal the stored row, which received id 1 as the
        // first movie inserted in this test.
        val f = open(R.id.movieDetailFragment, "entity" to MovieEntity(ids = movie.ids)) as MovieDetailFragment // the library's copy fills it
        val vm = vm(f)
        // The title, logo, credits, recommendations and rating each arrive separately, so all of
        // them are awaited before the texts are read.
        await { f.binding.titleText.text.isNotEmpty() && vm.logoData.value != null && vm.creditsData.value != null && vm.recommendationsData.value != null && f.binding.ratingText.text.isNotEmpty() }
        fun texts(vararg views: TextView) = views.map { it.text.toString() }
        f.binding.run { assertEquals(listOf("Fight Club", "9.0 (3 votes)", "Edward, Brad", "Se7en"), texts(titleText, ratingText, castText, recommendationsText)) }
        assertEquals(movie.copy(id = 1), vm.entityData.value)
        assertEquals(listOf("Edward", "Brad"), vm.creditsData.value!!.cast.map { it.name })
        assertEquals(listOf("Directing", "Writing"), vm.creditsData.value!!.crew.map { it.department })
        assertEquals(listOf(551), vm.recommendationsData.value!!.map { (it.item as BaseMovie).id })
        assertEquals("/en.png", vm.logoData.value!!.file_path)
        // This holds the show screen's view model so its credits can be checked after the loop has
        // moved on to other screens.
        var tv: DetailViewModel? = null
        // Each destination is opened on the stored entity, and the last entry reopens the movie
        // screen after the credits screen.
        for ((destination, entity) in listOf(R.id.showDetailFragment to show, R.id.episodeDetailFragment to episode,
                R.id.episodeListFragment to show, R.id.creditDetailFragment to movie, R.id.movieDetailFragment to movie)) {
            val screen = open(destination, "entity" to entity)
            assertEquals(entity.ids, vm(screen).entityData.value!!.ids)
            if (screen is ShowDetailFragment) tv = screen.viewModel
            if (screen is EpisodeDetailFragment) assertEquals("Winter", screen.binding.titleText.text.toString())
            if (screen is CreditDetailFragment) screen.binding.run { await { crewText.text.isNotEmpty() }; assertEquals(listOf("Edward, Brad", "David, Jim"), texts(castText, crewText)) }
            // getField finds only public fields, so each screen must expose "injected" as a public
            // field, and it must be true after opening.
            assertTrue(screen.javaClass.getField("injected").getBoolean(screen))
            // Both the fragment's context and its view's context must be the Hilt fragment context
            // wrapper.
            assertTrue(screen.context is ViewComponentManager.FragmentContextWrapper && screen.requireView().context is ViewComponentManager.FragmentContextWrapper)
            assertSame(screen, ((screen as GeneratedComponentManager<*>).generatedComponent() as AppFragmentComponent).fragment)
        }
        // The show's credits load asynchronously and may land only after later screens opened, so
        // they are awaited here.
        await { tv!!.creditsData.value != null }
        assertEquals(listOf("Emilia"), tv!!.creditsData.value!!.cast.map { it.name })
    }

    @Test
    fun entityFromNavigationArguments() {
        store(show); store(episode); store(movie)
        // This movie has an imdb id but no TMDB id; the end of the test checks that it triggers no
        // TMDB traffic.
        val stored = MovieEntity(ids = Ids(null, "tt0000001"), generalInfo = GeneralInfo(title = "No TMDB id"))
        store(stored)
        // The "type" argument, not the destination, decides the entity class. "series" and "show"
        // both resolve to the show, "episode" to the episode, and a null type to the movie.
        for ((type, expected) in listOf("series" to show, "show" to show, "episode" to episode, null to movie)) {
            val vm = vm(open(R.id.showDetailFragment, "imdbid" to expected.ids!!.imdbid, "type" to type))
            await { vm.entityData.value != null && vm.selectedEntity.value != null }
            assertEquals(expected.javaClass, vm.entityData.value!!.javaClass)
            assertEquals(expected.ids, vm.entityData.value!!.ids)
        }
        // The TMDB id is passed as the string "550".
        val withTmdb = vm(open(R.id.movieDetailFragment, "tmdbid" to "550"))
        await { withTmdb.creditsData.value != null && withTmdb.recommendationsData.value != null && withTmdb.logoData.value != null }
        // takeRequest with a zero timeout returns null once no request is waiting, which ends the
        // sequence. The count covers only requests whose ORIGINAL_HOST is the TMDB API host, and
        // counting also removes them.
        fun tmdbRequests() = generateSequence { standIns.server.takeRequest(0, TimeUnit.SECONDS) }
            .count { it.getHeader(HostSetting.ORIGINAL_HOST) == "api.themoviedb.org" }
        // This call discards the TMDB requests made so far, so the later count starts from zero.
        tmdbRequests()
        val withoutTmdb = vm(open(R.id.movieDetailFragment, "imdbid" to "tt0000001"))
        await { withoutTmdb.entityData.value != null }
        // The fixed sleep plus idle gives any late request time to arrive before the test asserts
        // that none happened.
        Thread.sleep(300); idle()
        assertNull(withoutTmdb.creditsData.value)
        assertEquals(0, tmdbRequests())
    }

    @Test
    fun libraryActionsReportWhereTheyTookEffect() {
        // store() returns its argument, so the stored movie is passed straight in as the
        // navigation argument.
        val f = open(R.id.movieDetailFragment, "entity" to store(movie)) as MovieDetailFragment
        val vm = f.viewModel
        await { vm.selectedEntity.value != null }
        // The test waits both for the expected message and for currentEntity to differ from its
        // value before the click, so a message can only match once the click's update has been
        // applied.
        fun click(vm: DetailViewModel, button: View, message: String) =
            vm.currentEntity.let { before -> button.performClick(); await { vm.messages.value == message && vm.currentEntity != before } }
        f.binding.run {
            click(vm, collectionsButton, "Added Fight Club to Local collections")
            assertTrue("Added Fight Club to Local collections" in snackbars())
            click(vm, collectionsButton, "Removed Fight Club from Local collections")
            click(vm, watchlistButton, "Added Fight Club to Local watchlist")
            click(vm, watchlistButton, "Removed Fight Club from Local watchlist")
            // After this click the movie's plays count must be exactly 1.
            click(vm, historyButton, "Add Fight Club to Local history")
            assertEquals(1, (vm.currentEntity as MovieEntity).trackInfo.plays)
            click(vm, historyButton, "Removed Fight Club from Local history")
        }
        // This entity has only ids and a movie type and is not in the library; the expected result
        // is the "Can't add to watchlist" message.
        vm.addToWatchlist(object : EntityItem {
            override val ids = Ids(1, null)
            override fun mediaType() = MediaType.MOVIE
        })
        await { vm.messages.value == "Can't add to watchlist" }
        fun screen() = host.childFragmentManager.primaryNavigationFragment!!
        // The credits button must navigate with the view model's current entity as the "entity"
        // argument.
        f.binding.creditsButton.performClick(); idle()
        assertEquals(vm.currentEntity, (screen() as CreditDetailFragment).requireArguments()["entity"])
        // Kingsroad (number 2, other ids) is stored before Winter.
        store(episode.copy(ids = Ids(63057, null), number = 2, generalInfo = GeneralInfo(title = "Kingsroad")))
        store(episode)
        val s = open(R.id.showDetailFragment, "entity" to store(show)) as ShowDetailFragment
        s.binding.episodesButton.performClick(); idle()
        val list = (screen() as EpisodeListFragment).binding.episodes
        // Both episodes of show 1399 must appear as list rows.
        await { list.childCount == 2 }
        // The first row opens Winter, as the history message below shows, although Kingsroad was
        // stored first.
        list.getChildAt(0).performClick(); idle()
        val e = screen() as EpisodeDetailFragment
        await { e.viewModel.selectedEntity.value != null }
        // This reads the up-next title for show 1399 with raw SQL on the readable database and
        // returns null when there is no row.
        fun upNext() = runBlocking(Dispatchers.IO) { component.database.openHelper.readableDatabase
            .query("SELECT title FROM UpNextEpisodeEntity WHERE tmdbShowID = 1399").use { if (it.moveToFirst()) it.getString(0) else null } }
        assertNull(upNext())
        click(e.viewModel, e.binding.historyButton, "Add Winter to Local history")
        // Marking Winter (number 1) as watched must make Kingsroad the show's up-next episode.
        await { upNext() == "Kingsroad" }
        // With the database closed, the next watchlist write fails and must surface through error
        // rather than messages.
        component.database.close()
        e.viewModel.addToWatchlist(episode)
        await { e.viewModel.error.value != null }
    }

    @Test
    fun traktRating() {
        // The episode votes 6 and 10 give the 8.0 from 2 votes expected below.
        trakt.rate("movies/tt0137523", 8, 9, 10); trakt.rate("shows/tt0944947", 7); trakt.rate("shows/1399/seasons/1/episodes/1", 6, 10)
        val vm = vm(open(R.id.movieDetailFragment, "entity" to store(movie)))
        await { vm.traktCategoryData.value != null }
        assertEquals(RatingUseCase.Rating(9.0, 3), vm.traktCategoryData.value)
        // Reloading with the show's imdb id must replace the movie rating with the show's 7.0 from
        // 1 vote.
        vm.loadTraktCategory("tt0944947", MediaType.SHOWS)
        await { vm.traktCategoryData.value == RatingUseCase.Rating(7.0, 1) }
        val rating = component.ratingUseCase
        // execute returns a flow, and last() waits for its final emission.
        fun last(params: RatingUseCase.Params) = runBlocking { rating.execute(params).last() }
        // With a season but no episode number, the result is a success holding null rather than a
        // rating.
        assertEquals(Resource.Success(null), last(RatingUseCase.Params(CategoryEntity.Source.TRAKT, MediaType.SHOWS_EPISODES, "1399", 1)))
        assertEquals(Resource.Success(RatingUseCase.Rating(8.0, 2)),
            last(RatingUseCase.Params(CategoryEntity.Source.TRAKT, MediaType.SHOWS_EPISODES, "1399", 1, 1)))
        // Every source other than TRAKT must end in an Error whose exception is
        // NotImplementedError.
        for (source in CategoryEntity.Source.values().filter { it != CategoryEntity.Source.TRAKT })
            assertTrue((last(RatingUseCase.Params(source, MediaType.MOVIE, "550")) as Resource.Error).exception is NotImplementedError)
    }

    @Test
    fun episodeMenuAndWatchlistToggle() {
        val f = open(R.id.episodeDetailFragment, "entity" to store(episode)) as EpisodeDetailFragment
        await { f.viewModel.selectedEntity.value != null }
        // The first click sets watchlist_at and the second clears it; each click must also post
        // the matching message.
        f.binding.watchlistButton.performClick()
        await { (f.viewModel.currentEntity as EpisodeEntity).userAction.watchlist_at != null
            && f.viewModel.messages.value == "Added Winter to Local watchlist" }
        f.binding.watchlistButton.performClick()
        await { (f.viewModel.currentEntity as EpisodeEntity).userAction.watchlist_at == null
            && f.viewModel.messages.value == "Removed Winter from Local watchlist" }
        f.binding.menuButton.performClick()
        idle()
        // The menu is added to the detail screen's child fragment manager under the tag "menu" and
        // gets the current entity as its argument.
        val menu = f.childFragmentManager.findFragmentByTag("menu") as MenuDetailFragment
        assertEquals(f.viewModel.currentEntity, menu.requireArguments()["entity"])
    }

    @Test
    fun creditErrorsShowInSnackbar() {
        val f = open(R.id.creditDetailFragment, "entity" to store(episode)) as CreditDetailFragment
        // An episode has no TMDB title for the credits screen, so the screen reports that in a
        // snackbar.
        await { snackbars().isNotEmpty() }
        assertEquals("No TMDB title for SHOWS_EPISODES", snackbars().last())
        // RuntimeException() has a null message, which the handler shows as the text "null".
        CreditDetailErrorHandler(f).invoke(RuntimeException())
        // This advances the main looper clock in 100 ms steps, up to 5 s, until the text appears,
        // because idle() alone runs only tasks already due.
        repeat(50) { if ("null" !in snackbars()) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        assertTrue("null" in snackbars())
    }

    @Test
    fun focusScalesInAndOut() {
        // The episode is not stored here; focus handling does not need the library copy.
        val f = open(R.id.episodeDetailFragment, "entity" to episode) as EpisodeDetailFragment
        for (button in listOf(f.binding.menuButton, f.binding.watchlistButton)) {
            for ((focus, scale) in listOf(true to 1.1f, false to 1.0f)) {
                // Gaining focus must scale to 1.1, and losing it must scale back to 1.0.
                button.onFocusChangeListener.onFocusChange(button, focus)
                val animation = button.animation as ScaleAnimation
                assertTrue(animation.fillAfter)
                // The sizes are arbitrary but needed before sampling. Sampling at 0 and then at
                // 1000 ms is expected to land on the end scale, which fillAfter keeps.
                animation.initialize(10, 10, 10, 10)
                val t = Transformation()
                animation.getTransformation(0, t); animation.getTransformation(1000, t)
                assertEquals(scale, FloatArray(9).also { t.matrix.getValues(it) }[Matrix.MSCALE_X], 0.001f)
            }
        }
    }

    @Test
    fun menuListsTogglesAndClicks() {
        // Both provider properties are set, yet the extension list below is expected to hold only
        // the first one.
        for (name in listOf("Filemoon", "MoflixStream")) System.setProperty("sstream.provider.$name", "https://$name.test")
        val f = open(R.id.episodeDetailFragment, "entity" to episode) as EpisodeDetailFragment
        fun openMenu() = f.binding.menuButton.performClick().let { idle(); f.childFragmentManager.findFragmentByTag("menu") as MenuDetailFragment }
        val menu = openMenu()
        assertEquals(listOf("IMDb", "TMDB"), menu.streamAdapter.currentList.map { it.name })
        assertEquals(listOf("Filemoon"), menu.extensionAdapter.currentList.map { it.name })
        assertTrue(menu.binding.streamingItems.hasFocus())
        val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // Clicking both section titles collapses them and must store false under both toggle keys;
        // the stored values are read with true as default, so an unwritten key would fail the
        // assertions.
        menu.binding.titleStreaming.performClick(); menu.binding.titleExtension.performClick()
        assertFalse(menu.binding.streamingItems.isShown || preferences.getBoolean("pref_provider_toggle", true))
        assertFalse(preferences.getBoolean("pref_extension_toggle", true))
        // This builds and binds a real row for the position under the streaming list, then clicks
        // it.
        fun click(adapter: StreamItemAdapter, position: Int) =
            adapter.createViewHolder(menu.binding.streamingItems, 0).also { adapter.bindViewHolder(it, position) }.itemView.performClick()
        // A SHOW_ON_OTHER_APP provider must start an activity in its package, with the query base
        // followed by the encoded "S01E01 Winter" (the space becomes %20).
        ProviderClickListener(menu).onItemClick(StreamItem("Other", provider = ProviderInfo("Other", ProviderSourceType.SHOW_ON_OTHER_APP, "other://search?q=", "com.other"))); idle()
        val other = shadowOf(activity).nextStartedActivity
        assertEquals("com.other", other.`package`); assertEquals("other://search?q=S01E01%20Winter", other.dataString)
        // A StreamItem with only a name must start nothing.
        ExternalLinkClickListener(menu).onItemClick(StreamItem("none")); idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        // With that package installed, the first stream row must open an ACTION_VIEW intent aimed
        // at it.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.chrome" })
        click(menu.streamAdapter, 0); idle()
        assertEquals(listOf(Intent.ACTION_VIEW, "com.android.chrome"), shadowOf(activity).nextStartedActivity.let { listOf(it.action, it.`package`) })
        // Once the package is removed, the second row must open the TMDB episode page in the app's
        // WebViewFragment and close the menu.
        shadowOf(activity.packageManager).deletePackage("com.android.chrome")
        click(menu.streamAdapter, 1); idle()
        val web = host.childFragmentManager.primaryNavigationFragment as WebViewFragment
        assertEquals("https://www.themoviedb.org/tv/1399/season/1/episode/1", shadowOf(web.view as WebView).lastLoadedUrl)
        assertNull(f.childFragmentManager.findFragmentByTag("menu"))
        // Popping back returns to the episode screen so the menu can be opened again.
        host.navController.popBackStack(); idle()
        // An extension row must navigate to streamFragment with the entity, the episode title and
        // an in-app ProviderInfo.
        click(openMenu().extensionAdapter, 0); idle()
        val stream = host.childFragmentManager.primaryNavigationFragment!!.requireArguments()
        assertEquals(listOf(episode, "S01E01 Winter", ProviderInfo("Filemoon", ProviderSourceType.SHOW_IN_APP)), listOf(stream["entity"], stream["title"], stream["provider"]))
        assertEquals(R.id.streamFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun detailMapper() {
        val mapper = DataBinderMapperImpl()
        val inflater = LayoutInflater.from(activity)
        val portrait = mapOf(R.layout.cast_item to CastItemBinding::class.java, R.layout.episode_detail_item to EpisodeDetailItemBinding::class.java,
            R.layout.fragment_credit_details to FragmentCreditDetailsBinding::class.java, R.layout.fragment_detail_menu to FragmentDetailMenuBinding::class.java,
            R.layout.fragment_episode_detail_mobile to FragmentEpisodeDetailMobileBinding::class.java,
            R.layout.fragment_episode_list_mobile to FragmentEpisodeListMobileBinding::class.java,
            R.layout.fragment_movie_detail_mobile to FragmentMovieDetailMobileBinding::class.java,
            R.layout.fragment_show_detail_mobile to FragmentShowDetailMobileBinding::class.java, R.layout.menu_detail_item to MenuDetailItemBinding::class.java,
            R.layout.recommend_item to RecommendItemBinding::class.java, R.layout.season_item to SeasonItemBinding::class.java,
            R.layout.video_item to VideoItemBinding::class.java, R.layout.video_list to VideoListBinding::class.java)
        // Each layout inflated in the default configuration must yield its listed binding class.
        for ((layout, type) in portrait) assertEquals(type, DataBindingUtil.inflate<FragmentDetailMenuBinding>(inflater, layout, null, false).javaClass)
        // From here on, resources resolve with the landscape qualifier, so these layouts map to
        // their Land binding classes.
        RuntimeEnvironment.setQualifiers("+land")
        val land = mapOf(R.layout.episode_detail_item to EpisodeDetailItemLandBinding::class.java,
            R.layout.fragment_credit_details to FragmentCreditDetailsLandBinding::class.java,
            R.layout.fragment_episode_detail_mobile to FragmentEpisodeDetailMobileLandBinding::class.java,
            R.layout.fragment_episode_list_mobile to FragmentEpisodeListMobileLandBinding::class.java,
            R.layout.fragment_movie_detail_mobile to FragmentMovieDetailMobileLandBinding::class.java,
            R.layout.fragment_show_detail_mobile to FragmentShowDetailMobileLandBinding::class.java)
        val landInflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        // The mapper picks the binding from the inflated root's tag, so each landscape layout must
        // give its Land class.
        for ((layout, type) in land) assertEquals(type, mapper.getDataBinder(null, landInflater.inflate(layout, null), layout).javaClass)
        // A root whose tag names another layout must be rejected with a message ending in the tag
        // it received.
        val wrong = assertThrows(IllegalArgumentException::class.java) {
            mapper.getDataBinder(null, View(activity).apply { tag = "layout/video_item_0" }, R.layout.cast_item)
        }
        assertTrue(wrong.message!!.endsWith("Received: layout/video_item_0"))
        // A layout known to the mapper but with an untagged root throws; a layout outside this
        // mapper returns null instead.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, View(activity), R.layout.video_list) }
        assertNull(mapper.getDataBinder(null, View(activity), R.layout.fragment_home))
        // Tag strings map back to layout ids, and an unknown tag maps to 0.
        assertEquals(R.layout.fragment_show_detail_mobile, mapper.getLayoutId("layout-land/fragment_show_detail_mobile_0"))
        assertEquals(0, mapper.getLayoutId("layout/fragment_home_0"))
        assertEquals("entity", mapper.convertBrIdToString(3))
    }
}
