/*
 * Drives TrackCallbackDispatcher, UiCallback and DispatchListener under Robolectric, each built
 * around a target and an integer kind, and checks which listener method or target change each kind
 * leads to. The shared listener appends every call it gets to calls, and the assertions compare
 * that list in exact order, so dispatches must stay in the order shown. JUnit makes a fresh
 * instance per test method, so calls starts empty in each test.
 */
package app

import adapters.ItemAdapter
import analytics.BreadcrumbProxy
import android.content.ClipDescription
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.palette.graphics.Palette
import app.ui.callbacks.UiCallback
import app.ui.listeners.DispatchListener
import breadcrumbs.BreadcrumbLogger
import breadcrumbs.BreadcrumbRegistrar
import breadcrumbs.DisabledRegistrar
import cards.CardAdapter
import com.dorroro.ads.TrackCallbackDispatcher
import com.dorroro.player.PlayerController
import com.google.android.exoplayer2.*
import com.google.android.exoplayer2.decoder.SimpleDecoderOutputBuffer
import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer
import com.google.android.exoplayer2.ext.vp9.VpxDecoder
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import cues.CueDecoder
import fallback.FallbackExtractors
import java.io.File
import listeners.Flags
import nativecrash.NativeComponent
import nativecrash.NativeComponentProxy
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.Database
import store.SqlStore
import subtitles.SubtitleTrackExtractor
import tasks.TaskResult

/** The player and library callbacks, called as ExoPlayer, Crashlytics, DataTransport, palette and the IME would. */
@RunWith(RobolectricTestRunner::class)
class PlayerCallbacksTest {
    private val calls = mutableListOf<Any?>()
    /**
     * P records its events' flags rather than the events; the argument-free methods record their
     * own names, and the L overloads record lists, so entries can be told apart.
     */
    private val listener = object : e1_2.c_2, w7.b_2, TaskResult.Listener {
        override fun P(events: e1_2.b_2) { calls += events.flags }
        override fun N(mediaMetadata: r0_2) { calls += mediaMetadata }
        override fun o0(isPlaying: Boolean) { calls += isPlaying }
        override fun K(deviceInfo: m_2) { calls += deviceInfo }
        override fun e(videoSize: ga.q_2) { calls += videoSize }
        override fun d() { calls += "d" }
        override fun L(reason: Int, oldPosition: e1_2.d_2, newPosition: e1_2.d_2) { calls.add(listOf(reason, oldPosition, newPosition)) }
        override fun q0() { calls += "q0" }
        override fun v0() { calls += "v0" }
        override fun W() { calls += "W" }
        // Records the player with the events' flags and eventTimes, matched later against the
        // objects the test passed in.
        override fun L(player: e1_2, events: w7.b_2.b_3) { calls.add(listOf(player, events.flags, events.eventTimes)) }
        override fun onError(exception: Exception) { calls += exception }
    }

    private fun format(w: Int, h: Int, mime: String? = null) =
        l0_2(l0_2.a_2().apply { width = w; height = h; sampleMimeType = mime })

    @Test
    fun trackCallbackDispatcher() {
        // Sizes under, at the height of, and equal to the 1920x1080 constraint, plus an unknown
        // -1x-1.
        val group = f9.l0_2(format(640, 480), format(1440, 1080), format(1920, 1080), format(-1, -1))
        val video = TrackCallbackDispatcher(0, ba.e_2.c_2(1920, 1080, false), intArrayOf(0, 8))
        val infos = video.a(1, group, intArrayOf(4, 4, 4, 4)).map { (it as ba.e_2.h_2).isWithinMaxConstraints }
        // Only 640x480 and 1440x1080 are within the constraints; 1920x1080 and -1x-1 are not.
        assertEquals(listOf(true, true, false, false), infos) // limit: 1440x1080, the smallest near-full format
        // With an Int.MAX_VALUE width every format passes, -1x-1 included.
        val noLimit = TrackCallbackDispatcher(0, ba.e_2.c_2(Int.MAX_VALUE, 1080, false), intArrayOf(0, 8))
        assertTrue(noLimit.a(1, group, IntArray(4)).all { (it as ba.e_2.h_2).isWithinMaxConstraints })
        // Kind 8 with "en" gives each of the four results "en" as its selected audio language.
        val text = TrackCallbackDispatcher(8, ba.e_2.c_2(1, 1, false), "en").a(2, group, IntArray(4))
        assertEquals(listOf("en", "en", "en", "en"), text.map { (it as ba.e_2.f).selectedAudioLanguage })

        val old = e1_2.d_2(0, 10); val new = e1_2.d_2(1, 0)
        // Kinds 1 and 3 reach v0 and W; kind 2 reaches d and then L with reason 4 and both
        // positions, so one dispatch records two entries.
        TrackCallbackDispatcher(1, null, null).invoke(listener)
        TrackCallbackDispatcher(3, null, null).invoke(listener)
        TrackCallbackDispatcher(2, old, new).invoke(listener)
        val player = f0_2(r0_2()); val collector = w7.v_2(); val flags = fa.k_2(1, 2)
        // Kind 0 passes the player, the flags and the collector's f on to the two-argument L.
        TrackCallbackDispatcher(0, collector, player).b(listener, flags)
        assertEquals(listOf("v0", "W", "d", listOf(4, old, new), listOf(player, flags, collector.f)), calls)
    }

    @Test
    fun uiCallback() {
        val db = Database().apply { rows["k"] = "v" }
        assertEquals(mapOf("k" to "v"), UiCallback(db, 0).currentSnapshot())
        val metadata = r0_2(); val player = f0_2(metadata); val events = Flags(5)
        // The Flags(5) object itself must come back as the first entry.
        UiCallback(player, 0).onPlayerEvent(listener, events)
        // The wrapped player yields the metadata it was built with.
        UiCallback(f0_2.b_2(player), 0).invoke(listener)
        val failure = IllegalStateException("x")
        UiCallback(failure, 0).accept(listener)
        assertEquals(listOf(events, metadata, failure), calls)

        val flac = UiCallback(FlacStreamMetadata(44100, 441000), 0)
        // The expected values fit input times 44100 divided by 1,000,000, kept within 0 to 440999:
        // 1,000,000 gives 44100, -5 gives 0, and 100,000,000 would give 4,410,000, so it stops at
        // 441000 minus 1.
        assertEquals(listOf(44100L, 0L, 440999L), listOf(flac.a(1_000_000), flac.a(-5), flac.a(100_000_000)))

        val proxy = NativeComponentProxy(); val component = object : NativeComponent {}
        UiCallback(proxy, 0).onNativeReady { component }
        assertSame(component, proxy.component.get())

        val uri = Uri.parse("https://example.org/a.vtt")
        // A text/vtt format yields only a SubtitleTrackExtractor, video/avc only
        // FallbackExtractors.Unsupported.
        assertTrue(UiCallback(format(0, 0, "text/vtt"), 0).createExtractors(uri, emptyMap()).single() is SubtitleTrackExtractor)
        assertTrue(UiCallback(format(0, 0, "video/avc"), 0).createExtractors(uri, emptyMap()).single() is FallbackExtractors.Unsupported)

        val vpx = VpxDecoder(); val frame = VideoDecoderOutputBuffer().apply { flags = 4; timeUs = 7 }
        // Kind 9 on the VpxDecoder and kind 3 on the CueDecoder both leave the buffer as the
        // decoder's only available one, cleared: flags 4 and 1 become 0, and timeUs 7 becomes 0.
        UiCallback(vpx, 9).i(frame)
        val cues = CueDecoder(); val cue = CueDecoder.OutputBuffer().apply { flags = 1 }
        UiCallback(cues, 3).i(cue)
        assertTrue(vpx.availableOutputBuffers.single() === frame && frame.flags == 0 && frame.timeUs == 0L)
        assertTrue(cues.availableBuffers.single() === cue && cue.flags == 0)

        val streams = mutableMapOf<Long, MutableSet<SqlStore.Entry>>()
        val rows = MatrixCursor(arrayOf("p", "k", "v")).apply { addRow(arrayOf(1L, "a", "b")); addRow(arrayOf(2L, "c", "d")); addRow(arrayOf(1L, "e", "f")) }
        // apply returns null and groups rows by p: both p = 1 rows share one set, and the p = 2
        // row gets its own.
        assertNull(UiCallback(streams, 0).apply(rows))
        assertEquals(mapOf(1L to setOf(SqlStore.Entry("a", "b"), SqlStore.Entry("e", "f")), 2L to setOf(SqlStore.Entry("c", "d"))), streams)

        val logger = object : BreadcrumbLogger { override fun logBreadcrumb(breadcrumb: String) {} }
        // The disabled registrar leaves the logger waiting in pending; the working one receives it
        // at once and pending stays empty.
        val disabled = BreadcrumbProxy(DisabledRegistrar())
        UiCallback(disabled, 0).addListener(logger)
        val registered = mutableListOf<BreadcrumbLogger>()
        val enabled = BreadcrumbProxy(object : BreadcrumbRegistrar { override fun addListener(logger: BreadcrumbLogger) { registered += logger } })
        UiCallback(enabled, 0).addListener(logger)
        assertEquals(listOf(listOf(logger), emptyList<Any>(), listOf(logger)), listOf(disabled.pending, enabled.pending, registered))
    }

    @Test
    fun dispatchListener() {
        val context = RuntimeEnvironment.getApplication()
        val controller = PlayerController(null); val result = ActivityResult(1, null)
        // With no player the result is dropped; once a player is set, it is kept as lastResult.
        DispatchListener(controller, 0).onActivityResult(result)
        assertNull(controller.lastResult)
        controller.player = Any()
        DispatchListener(controller, 0).onActivityResult(result)
        assertSame(result, controller.lastResult)

        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW); setPixel(0, 0, Color.BLUE) }
        val item = ItemAdapter.ViewHolder(ItemAdapter.ViewHolder.Binding(TextView(context)))
        val yellow = Palette.from(bitmap).generate()
        // Kind 1 sets the row title's background to the dominant swatch's rgb and its text to
        // titleTextColor; the one blue pixel leaves yellow dominant.
        DispatchListener(item, 1).onGenerated(yellow)
        val card = CardAdapter.ViewHolder(CardAdapter.ViewHolder.Binding(View(context), TextView(context), TextView(context)))
        val blue = Palette.from(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }).generate()
        DispatchListener(card, 4).onGenerated(blue)
        // A null palette leaves the blue colours set by the call above, as the assertions show.
        DispatchListener(card, 4).onGenerated(null)
        assertEquals(yellow.dominantSwatch!!.rgb, (item.binding.title.background as android.graphics.drawable.ColorDrawable).color)
        assertEquals(listOf(yellow.dominantSwatch!!.titleTextColor, blue.dominantSwatch!!.titleTextColor, blue.dominantSwatch!!.titleTextColor),
            listOf(item.binding.title.currentTextColor, card.binding.title.currentTextColor, card.binding.subtitle.currentTextColor))
        assertEquals(blue.dominantSwatch!!.rgb, (card.binding.container.background as android.graphics.drawable.ColorDrawable).color)

        val info = InputContentInfoCompat.wrap(InputContentInfo(Uri.parse("content://media/1"), ClipDescription("image", arrayOf("image/png")), Uri.parse("https://example.org/1")))
        val receiver = EditText(context).also { ViewCompat.setOnReceiveContentListener(it, arrayOf("image/*")) { _, _ -> null } }
        assertTrue(DispatchListener(receiver, 0).onCommitContent(info!!, 1, null)) // a view with an image receiver takes the content
        assertFalse(DispatchListener(View(context), 0).onCommitContent(info, 0, null))

        val codec = t8.n_2("video/avc", 1920, 1080)
        val support = listOf(format(1280, 720, "video/avc") to codec, format(3840, 2160, "video/avc") to codec,
            format(1280, 720, "video/hevc") to codec, format(1280, 720, "video/avc") to t8.n_2("video/avc", -1, -1))
        // Against the entry built from video/avc, 1920 and 1080, avc at 1280x720 gives 1, avc at
        // 3840x2160 and hevc at 1280x720 give 0, and an entry with -1 sizes gives -1.
        assertEquals(listOf(1, 0, 0, -1), support.map { (f, c) -> DispatchListener(f, 0).d(c) })

        val flac = com.google.android.exoplayer2.ext.flac.b_2(); val buffer = SimpleDecoderOutputBuffer().apply { flags = 2 }
        // As with the video decoders, the buffer returns as the only available one, its flags
        // cleared from 2 to 0.
        DispatchListener(flac, 0).i(buffer)
        assertTrue(flac.availableOutputBuffers.single() === buffer && buffer.flags == 0)

        val metadata = r0_2(); val device = m_2(); val size = ga.q_2()
        // Kind 12 records a boolean, true for the c1_2 ending in 0 and false for the one ending in
        // 1; kinds 13 to 15 record their target, and kind 0 reaches q0 whatever the target.
        listOf(12 to c1_2(3, true, 0), 12 to c1_2(3, true, 1), 13 to metadata, 14 to device, 15 to size, 0 to Any())
            .forEach { (kind, target) -> DispatchListener(target, kind).invoke(listener) }
        assertEquals(listOf(true, false, metadata, device, size, "q0"), calls)

        val store = s7.d_2(1000).apply { persist("cdn", 0); persist("cdn", System.currentTimeMillis()); persist("backup", 1) }
        assertEquals(2, DispatchListener(store, 9).k())
        val scheduled = mutableListOf<Pair<Any, Int>>()
        store.persist("backup", System.currentTimeMillis())
        // After backup is persisted with the current time too, k() returns null and the callback
        // runs once per name, in order, each with attempt 1.
        assertNull(DispatchListener(r7.m_2(store) { c, attempt -> scheduled += c to attempt }, 0).k())
        assertEquals(listOf("cdn" to 1, "backup" to 1), scheduled)

        val report = File.createTempFile("report", ".json")
        // A successful task completes with true and deletes the report file passed in; a failed
        // one gives false.
        assertEquals(true, DispatchListener(gc.i0_2(), 20).then(Tasks.forResult<Any?>(gc.y_2("s1", report))))
        assertFalse(report.exists())
        assertEquals(false, DispatchListener(gc.i0_2(), 20).then(Tasks.forException<Any?>(Exception("down"))))
        val source = TaskCompletionSource<Any?>()
        // The first completion wins: the later failure neither throws nor replaces "done".
        DispatchListener(source, 0).then(Tasks.forResult<Any?>("done"))
        DispatchListener(source, 0).then(Tasks.forException<Any?>(Exception("late")))
        assertEquals("done", source.task.result)
    }
}
