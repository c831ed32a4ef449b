/*
 * Exercises the premium-services, stream and sources features inside MainActivity launched under
 * Robolectric, with api.real-debrid.com and api.opensubtitles.com answered by the rd and os
 * objects registered through StandIns. Each test gets fresh servers and a fresh activity from
 * start(), seeds rd or os, then either calls use cases from the App component and collects their
 * flows with all(), or navigates the NavHostFragment and reads rendered text with texts(). Posted
 * main-looper work runs only when idle() or waitFor() drains it, so UI assertions follow those
 * calls. Provider base URLs travel through system properties that stop() clears after every test.
 */
package cloud.talrolor.sstream

import android.content.res.Resources
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingConfig
import bellebex.AddMagnetUseCase.AddMagnetParams
import bellebex.DownloadsListUseCase
import bellebex.TorrentsListUseCase
import com.domain.nativelib.NativeLib
import com.domain.network.api.realdebrid.model.AddMagnetResponse
import com.domain.network.api.realdebrid.model.DownloadItem
import com.domain.persistence.entities.PremiumType
import com.domain.persistence.entities.embeded.Ids
import com.domain.usecases.premium.realdebrid.UnRestrictCheck
import com.domain.usecases.stream.resolver.free.FreeStreamResolver
import com.dorroro.extension.ExtensionFragment
import com.dorroro.stream.ui.StreamFragment
import com.dorroro.stream.ui.SubtitleDialog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import media.MediaType
import model.EntityItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resource.Resource
import standins.OpenSubtitlesStandIn
import standins.RealDebridStandIn
import standins.StandIns

/** Premium services (RealDebrid stand-in), streams and the sources screen. */
@RunWith(RobolectricTestRunner::class)
class PremiumServicesTest {
    /**
     * Minimal EntityItem that carries only ids and reports itself as a movie; openStream passes it
     * as the entity argument.
     */
    data class Movie(override val ids: Ids?) : EntityItem {
        override fun mediaType() = MediaType.MOVIE
    }

    /**
     * Server-side state the tests seed and inspect: rd keeps checked magnets, torrents, downloads
     * and unrestrictable links, os keeps subtitle files by id.
     */
    private val rd = RealDebridStandIn()
    private val os = OpenSubtitlesStandIn()
    /**
     * Names used to build the sstream.provider.<name> properties that openStream sets and stop
     * clears.
     */
    private val providers = listOf("Filemoon", "MoflixStream", "VideoBin", "Vidvip")
    private lateinit var standIns: StandIns
    private lateinit var activity: MainActivity
    /**
     * Getters, so each read uses the current activity; screen is whichever destination the
     * navigation host last made primary.
     */
    private val component get() = (activity.application as App).component
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    private val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

    @Before
    fun start() {
        // StandIns maps each host name to the object that answers it; start() returns the running
        // instance that stop() later shuts down.
        standIns = StandIns(mapOf("api.real-debrid.com" to rd, "api.opensubtitles.com" to os)).start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        // Clears every provider property, including the two set by freeStreamResolverVariants, so
        // no base URL carries into the next test.
        providers.forEach { System.clearProperty("sstream.provider.$it") }
        standIns.stop()
    }

    /**
     * Collects the whole flow on the calling thread, so it returns only once the flow completes.
     */
    private fun <T> all(flow: Flow<T>) = runBlocking { flow.toList() }
    /**
     * Robolectric's paused main looper keeps posted UI work queued until this drains it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun waitFor(done: () -> Boolean) {
        // Polls up to 300 times with 10 ms sleeps, roughly three seconds, draining the looper
        // before each check so results posted from background threads are delivered; fails the
        // test if the condition never holds.
        repeat(300) { idle(); if (done()) return; Thread.sleep(10) }
        fail("timed out")
    }

    /**
     * Depth-first list of every TextView text in child order; buttons and edit fields count
     * because they extend TextView, other leaf views add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openStream(): StreamFragment {
        providers.forEach { System.setProperty("sstream.provider.$it", "https://$it.test") }
        // Opens the stream screen for imdb id tt1, titled Film, with a null provider.
        host.navController.navigate(R.id.streamFragment, bundleOf("entity" to Movie(Ids(imdbid = "tt1")), "title" to "Film", "provider" to null))
        idle()
        return screen as StreamFragment
    }

    @Test
    fun addMagnetIsCheckedAddedAndItsResponseHandedOn() {
        val magnet = "magnet:?xt=urn:btih:abc&dn=Film"
        // The magnet must be sent to the check endpoint and then added, with its dn value Film
        // used as the torrent filename.
        val out = all(component.addMagnetUseCase.execute(AddMagnetParams(magnet, null, PremiumType.Real_Bellebex)))
        assertEquals(listOf(magnet), rd.checked)
        assertEquals("Film", rd.torrents.single()["filename"])
        val response = AddMagnetResponse("T1", "https://api.real-debrid.com/rest/1.0/torrents/info/T1")
        // Loading comes first, then a single Success holding the add response.
        assertEquals(listOf(Resource.Loading, Resource.Success(response)), out)
    }

    @Test
    fun downloadsAndActiveTorrentsAreListedOnTheirScreens() {
        // Two downloads and two torrents; only T1 is still downloading, so the torrent screen
        // lists just that one.
        rd.downloads += mapOf("id" to "D1", "filename" to "a.mkv")
        rd.downloads += mapOf("id" to "D2", "filename" to "b.mkv")
        rd.torrents += mutableMapOf<String, Any>("id" to "T1", "filename" to "c", "status" to "downloading")
        rd.torrents += mutableMapOf<String, Any>("id" to "T2", "filename" to "d", "status" to "downloaded")
        // A page size RealDebrid refuses: the failed response becomes an error.
        val api = component.realBellebexClient
        // Only the flow's last emission is checked, so any Loading before the error is ignored.
        val failed = all(DownloadsListUseCase(api, PagingConfig(6000)).execute(DownloadsListUseCase.DownloadsParams())).last()
        assertEquals("can't get downloads list", (failed as Resource.Error).exception.message)
        val failedToo = all(TorrentsListUseCase(api, PagingConfig(6000)).execute(TorrentsListUseCase.TorrentsParams())).last()
        assertEquals("can't get torrents list", (failedToo as Resource.Error).exception.message)
        // A later page starts past the earlier ones: the second download, no second active torrent.
        val second = all(DownloadsListUseCase(api, PagingConfig(1)).execute(DownloadsListUseCase.DownloadsParams(page = 1))).last()
        assertEquals(listOf(DownloadItem("b.mkv")), (second as Resource.Success).data)
        val beyond = all(TorrentsListUseCase(api, PagingConfig(1)).execute(TorrentsListUseCase.TorrentsParams(page = 1))).last()
        assertEquals(emptyList<Any>(), (beyond as Resource.Success).data)

        // The screens load on their own, so waitFor polls until the header and rows appear; a
        // torrent row shows its filename followed by its status in brackets.
        host.navController.navigate(R.id.realBellebexDownloadedFragment)
        waitFor { texts(screen.requireView()) == listOf("Downloads", "a.mkv", "b.mkv") }
        host.navController.navigate(R.id.realBellebexTorrentFragment)
        waitFor { texts(screen.requireView()) == listOf("Torrents", "c (downloading)") }
    }

    @Test
    fun unRestrictCheckEmitsEachFoundLinkInOrder() {
        // Maps a hoster URL to the filename and size the server returns when that link is
        // unrestricted.
        rd.links["https://one.host/f"] = "one.mkv" to 700L
        rd.links["https://two.host/f"] = "two.mkv" to 900L
        // Input order is two, gone, one: the unknown link yields nothing and the rest come out in
        // input order, not in the order they were stored.
        val out = all(component.unRestrictCheck.execute(UnRestrictCheck.Params(listOf("https://two.host/f", "https://gone.host/f", "https://one.host/f"))))
        assertEquals(listOf(Resource.Loading, "two.mkv", "one.mkv"), out.map { if (it is Resource.Success) it.data.filename else it })
        // Both a list of only unknown links and an empty list end with an error holding
        // Resources.NotFoundException.
        for (none in listOf(listOf("https://gone.host/f"), emptyList())) {
            val error = all(component.unRestrictCheck.execute(UnRestrictCheck.Params(none))).last() as Resource.Error
            assertTrue(error.exception is Resources.NotFoundException)
        }
    }

    @Test
    fun freeStreamResolverVariants() {
        System.setProperty("sstream.provider.Filemoon", "https://fm.test")
        System.setProperty("sstream.provider.MoflixStream", "https://mx.test")
        // One resolver per index 0 to 4; index 4 repeats Vidvip's name but builds embed URLs the
        // way indexes 1 and 2 do.
        val resolvers = (0..4).map { FreeStreamResolver(NativeLib(), it) }
        assertEquals(listOf("Filemoon", "MoflixStream", "VideoBin", "Vidvip", "Vidvip"), resolvers.map { it.providerName })
        // Only Filemoon and MoflixStream have properties set here, so the other three resolvers
        // get an empty base URL.
        assertEquals(listOf("https://fm.test", "https://mx.test", "", "", ""), resolvers.map { it.baseUrl })
        // With domain d and key k: Filemoon gives d/e/k, index 3 gives d/file/k, the rest give
        // d/embed-k.html.
        assertEquals(listOf("d/e/k", "d/embed-k.html", "d/embed-k.html", "d/file/k", "d/embed-k.html"), resolvers.map { it.buildEmbedUrl("d", "k") })
        // Supported needs a base URL; variant 1 never is.
        assertEquals(listOf(true, false, false, false, false), resolvers.map { it.isSupported })
        // Availability is separate from support: only index 2, VideoBin, is unavailable, although
        // several others also lack a base URL.
        assertEquals(listOf(true, true, false, true, true), resolvers.map { it.isAvailable })
    }

    @Test
    fun subtitleDialogPlaysTheDownloadedSubtitle() {
        // Four files with different extensions; the fourth has one that maps to no mime type, so
        // no subtitle mime type is expected for it.
        os.files += mapOf(1 to "film.srt", 2 to "film.webvtt", 3 to "film.sub", 4 to "film.qqq")
        val stream = openStream()
        val streams = stream.requireView().findViewById<ViewGroup>(R.id.streams)
        // Clicks the first source row to open the subtitles dialog, types the file id and presses
        // download, returning the dialog without waiting for the result.
        fun download(id: Int): SubtitleDialog {
            streams.getChildAt(0).performClick()
            idle()
            val dialog = stream.childFragmentManager.findFragmentByTag("subtitles") as SubtitleDialog
            dialog.requireView().findViewById<EditText>(R.id.subtitle_id).setText("$id")
            dialog.requireView().findViewById<Button>(R.id.subtitle_download).performClick()
            return dialog
        }
        // Expected mapping: srt to application/x-subrip, webvtt to text/vtt, sub to text/x-ssa,
        // and no mime type for the unknown extension.
        for ((id, mime) in listOf(1 to "application/x-subrip", 2 to "text/vtt", 3 to "text/x-ssa", 4 to null)) {
            download(id)
            // Read while the dialog is still open; the item played afterwards must hold this exact
            // object as its subSourceFile.
            val before = stream.viewModel.mediaItem.value
            waitFor { stream.childFragmentManager.findFragmentByTag("subtitles") == null }
            val played = stream.viewModel.mediaItem.value!!
            assertEquals(listOf("Film", "https://Filemoon.test/e/tt1"), listOf(played.title, played.stream.url))
            assertSame(before, played.subSourceFile)
            assertEquals(mime, played.subtitles?.single()?.mimeType)
            // The link joins the opensubtitles download path, the file id and that id's filename
            // from os.files.
            if (mime != null) assertEquals("https://www.opensubtitles.com/download/$id/${os.files[id]}", played.subtitles!!.single().link)
        }
        // A refused download (unknown file) plays nothing and leaves the dialog open.
        val dialog = download(9)
        // Waits until the server has counted five requests, which includes this refused download,
        // then drains the looper 20 more times so a late result would already have landed before
        // the dialog is checked.
        waitFor { standIns.server.requestCount == 5 }
        repeat(20) { Thread.sleep(10); idle() }
        assertSame(dialog, stream.childFragmentManager.findFragmentByTag("subtitles"))
        // Subtitles stay null, as the unknown-extension round left them.
        assertNull(stream.viewModel.mediaItem.value!!.subtitles)
    }

    @Test
    fun resolvingCountDropsWhenTheResolveFlowEnds() {
        val stream = openStream()
        // The screen lists only Film, Filemoon and Vidvip, although openStream gave base URLs to
        // all four providers.
        assertEquals(listOf("Film", "Filemoon", "Vidvip"), texts(stream.requireView()))
        val count = stream.viewModel.resolvingCount
        assertEquals(0, count.value)
        // Seeded at 2: resolve adds one while running and removes it when its flow ends, so 2,
        // then 3, then 2 after idle.
        count.value = 2
        stream.viewModel.resolve("tt2")
        assertEquals(3, count.value)
        idle()
        assertEquals(2, count.value)
        // With a null count, resolve leaves it null instead of incrementing.
        count.value = null
        stream.viewModel.resolve("tt3")
        idle()
        assertNull(count.value)
    }

    @Test
    fun sourcesScreenByDeepLinkAndTheMappers() {
        host.navController.navigate(Uri.parse("mmat://sources/sample"))
        idle()
        val sources = screen as ExtensionFragment
        assertTrue(sources.injected)
        assertTrue(sources.context!!.javaClass.name.endsWith("FragmentContextWrapper"))
        assertEquals(listOf("Sources"), texts(sources.requireView()))

        val inflater = LayoutInflater.from(activity)
        // Each module's DataBinderMapperImpl paired with the layouts it is expected to resolve.
        val mappers: Map<DataBinderMapper, List<Int>> = mapOf(
            com.dorroro.premiumservices.DataBinderMapperImpl() to listOf(
                R.layout.realdebrid_downloaded_item, R.layout.realdebrid_link_item, R.layout.realdebrid_links_bottom_sheet,
                R.layout.realdebrid_torrent_item, R.layout.realdedrid_downloaded_fragment, R.layout.realdedrid_torrent_fragment),
            com.dorroro.extension.client.DataBinderMapperImpl() to listOf(R.layout.ext_item, R.layout.extension_fragment))
        val bound = mutableListOf<String>()
        // For every layout: DataBindingUtil inflation yields a binding class, the layout/<name>_0
        // tag resolves to the layout id, a wrong tag raises IllegalArgumentException naming the
        // layout, and no tag raises a RuntimeException.
        for ((mapper, layouts) in mappers) for (layout in layouts) {
            val name = activity.resources.getResourceEntryName(layout)
            bound += DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false).javaClass.simpleName
            assertEquals(layout, mapper.getLayoutId("layout/${name}_0"))
            val view = inflater.inflate(layout, null).apply { tag = "layout/wrong_0" }
            val wrong = assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, view, layout) }
            assertEquals("The tag for $name is invalid. Received: layout/wrong_0", wrong.message)
            view.tag = null
            assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, view, layout) }
        }
        // Binding class names, recorded in the order the layouts were inflated.
        assertEquals(listOf("RealdebridDownloadedItemBinding", "RealdebridLinkItemBinding", "RealdebridLinksBottomSheetBinding",
            "MoviesViewPanelBinding", "FragmentInitBinding", "FragmentHomeBinding", "ExtItemBinding", "ExtensionFragmentBinding"), bound)
        // An unknown tag resolves to 0; BR id 1 is data and 2 is playData in the first mapper,
        // while 2 is providerInfo in the second.
        assertEquals(listOf(0, "data", "playData", "providerInfo"), mappers.keys.toList().let {
            listOf(it[0].getLayoutId("layout/unknown_0"), it[0].convertBrIdToString(1), it[0].convertBrIdToString(2), it[1].convertBrIdToString(2))
        })
    }
}
