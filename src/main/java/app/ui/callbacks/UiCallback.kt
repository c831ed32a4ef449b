/*
 * Adapts one object to twelve single-method callback interfaces. All overrides but onPlayerEvent
 * cast the captured context to the type they need and forward the call to it. The id chooses a
 * branch only in onPreferenceClick and in the buffer method i. Nothing is stored besides the two
 * constructor values, and a context of the wrong type for the method called throws
 * ClassCastException.
 */
package app.ui.callbacks

import android.database.Cursor
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference

import com.dorroro.ads.R
import com.dorroro.setting.views.account.AccountPreferenaceFragment
import com.dorroro.setting.views.account.trakt.SignOutCancelListener
import com.dorroro.setting.views.account.trakt.TraktPreferenceFragment
import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer
import com.google.android.exoplayer2.e1_2
import com.google.android.exoplayer2.ext.vp9.VpxDecoder
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.l0_2

import analytics.BreadcrumbProxy
import breadcrumbs.BreadcrumbLogger
import breadcrumbs.BreadcrumbRegistrar
import breadcrumbs.DisabledRegistrar
import cloud.talrolor.sstream.DialogActions
import cues.CueDecoder
import deferred.DeferredValue
import deferred.ValueProvider
import extraction.ExtractorSource
import extraction.TrackExtractor
import fallback.FallbackExtractors
import functions.Operation
import listeners.Flags
import listeners.ListenerGroup
import listeners.ValueCallback
import nativecrash.NativeComponent
import nativecrash.NativeComponentProxy
import store.Database
import store.SqlStore
import subtitles.DecoderProvider
import subtitles.SubtitleTrackExtractor
import sync.SyncGuard
import tasks.TaskResult

// Shared callback: what each method does depends on the captured context and, where needed, on id.
class UiCallback(
    val context: Any,
    val id: Int
) : Preference.OnPreferenceClickListener, SyncGuard.Section, SqlStore.Query, ListenerGroup.IterationFinished,
    ListenerGroup.Event, ValueCallback, com.google.android.exoplayer2.decoder.a_2.a_3,
    com.google.android.exoplayer2.extractor.a_2.d_2, ExtractorSource, Operation,
    BreadcrumbRegistrar, DeferredValue.Handler {

    /**
     * Returns the snapshot of the Database held in context.
     */
    override fun currentSnapshot(): Any? {
        val database = context as Database
        return database.snapshot()
    }

    /**
     * Uses neither context nor id, only the listener and the events passed in.
     */
    override fun onPlayerEvent(listener: Any?, events: Flags) {
        (listener as e1_2.c_2).P(e1_2.b_2(events))
    }

    /**
     * With id 1, opens the login destination, and with any other id, shows a sign-out confirmation
     * dialog. It returns true either way, so the click counts as handled.
     */
    override fun onPreferenceClick(pref: Preference): Boolean {
        if (id == 1) {
            val fragment = context as AccountPreferenaceFragment
            fragment.findNavController().navigate(R.id.realBellebexLoginFragment)
        } else {
            val fragment: Fragment = context as TraktPreferenceFragment
            val builder = AlertDialog.Builder(fragment.requireContext(), 0)
            builder.setTitle(cloud.talrolor.sstream.R.string.sign_out)
            val message = fragment.resources.getString(cloud.talrolor.sstream.R.string.sign_out_msg)
            builder.setMessage(message)
            // The dialog is only shown here. The method returns before any button is pressed, so
            // the yes and no outcomes are left to the two button listeners.
            builder.setPositiveButton(cloud.talrolor.sstream.R.string.yes, DialogActions(fragment, 1))
                .setNegativeButton(cloud.talrolor.sstream.R.string.no, SignOutCancelListener())
                .show()
        }
        return true
    }

    /**
     * Passes the exception held in context to the listener's onError.
     */
    override fun accept(listener: Any?) {
        val exception = context as Exception
        (listener as TaskResult.Listener).onError(exception)
    }

    override fun invoke(listener: Any?) {
        val holder = context as f0_2.b_2
        (listener as e1_2.c_2).N(holder.`this$0`.N)
    }

    /**
     * Converts a time in microseconds to a sample number using the FLAC stream metadata held in
     * context.
     */
    override fun a(timeUs: Long): Long {
        val seekMap = context as FlacStreamMetadata
        return seekMap.getSampleNumber(timeUs)
    }

    override fun onNativeReady(handler: ValueProvider) {
        val proxy = context as NativeComponentProxy
        // The debug line is written only when the tag is loggable at debug level. The component is set
        // either way.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // handler.get() must return a NativeComponent, or this cast throws.
        proxy.component.set(handler.get() as NativeComponent)
    }

    /**
     * The uri and response headers are ignored, and the result depends only on the format held in
     * context.
     */
    override fun createExtractors(
        uri: Uri,
        responseHeaders: Map<String, List<String>>
    ) = buildExtractors()

    /**
     * Always a single extractor. When the provider does not support this format, a fallback is
     * used instead of failing.
     */
    fun buildExtractors(): Array<TrackExtractor> {
        val format = context as l0_2
        val decoderProvider = DecoderProvider.DEFAULT
        return arrayOf(
            if (decoderProvider.supports(format)) SubtitleTrackExtractor(decoderProvider.create(format), format)
            else FallbackExtractors.Unsupported(format)
        )
    }

    /**
     * With id 9, the buffer goes back to the VpxDecoder. With any other id, it is cleared and
     * returned to the CueDecoder's pool of available buffers.
     */
    override fun i(buffer: com.google.android.exoplayer2.decoder.a_2) {
        when (id) {
            9 -> {
                val decoder = context as VpxDecoder
                decoder.l(buffer as VideoDecoderOutputBuffer)
            }
            else -> {
                val decoder = context as CueDecoder
                val outputBuffer = buffer as CueDecoder.OutputBuffer
                // Clearing before the add means a reused buffer starts with no earlier content.
                outputBuffer.clear()
                decoder.availableBuffers.add(outputBuffer)
            }
        }
    }

    /**
     * Groups cursor rows by the provider id in column 0, with each entry built from columns 1 and
     * 2. For example, rows (7,a,b), (7,c,d) and (9,e,f) give 7 → {(a,b),(c,d)} and 9 → {(e,f)}.
     * The result is left in the context map, and null is returned.
     */
    override fun apply(cursor: Any?): Any? {
        val streams = context as MutableMap<Long, MutableSet<SqlStore.Entry>>
        val rows = cursor as Cursor
        while (rows.moveToNext()) {
            val provider = rows.getLong(0)
            val streamData = SqlStore.Entry(rows.getString(1), rows.getString(2))
            // getOrPut creates the set on a provider's first row, so later rows for that provider
            // are added to it.
            streams.getOrPut(provider) { hashSetOf() } += streamData
        }
        return null
    }

    override fun addListener(listener: BreadcrumbLogger) {

        val handler = context as BreadcrumbProxy
        // Holding the proxy's monitor keeps the registrar check and both adds together with
        // respect to other code that locks the same proxy.
        synchronized(handler) {
            if (handler.registrar is DisabledRegistrar) {
                // While the registrar is a DisabledRegistrar, the listener is also kept in
                // pending. It goes to the current registrar in every case.
                handler.pending.add(listener)
            }
            handler.registrar.addListener(listener)
        }
    }
}
