/*
 * Routes callbacks from several unrelated interfaces through one class: each override casts target
 * to the type that callback expects and, where several behaviours share an interface, branches on
 * kind. Palette results recolour adapter view holders, and committed IME content is repackaged and
 * handed to the target view. Preference clicks clear stored credentials and navigate, and task
 * continuations either log and delete a report file or forward the outcome to a
 * TaskCompletionSource. Because target and kind are fixed at construction and every cast is
 * unchecked, a listener must be built with a target that matches the callback it will receive, or
 * the cast throws ClassCastException.
 */
package app.ui.listeners

import adapters.ItemAdapter
import adapters.RowAdapter
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.fragment.app.Fragment
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.navigation.fragment.findNavController
import androidx.palette.graphics.Palette
import androidx.preference.Preference
import androidx.room.t_2
import cards.CardAdapter
import com.dorroro.ads.R
import com.dorroro.player.PlayerController
import com.dorroro.setting.views.account.alldebrid.AllBellebexPreferenceFragment
import com.dorroro.setting.views.account.premiumize.PremiumizePreferenceFragment
import com.dorroro.setting.views.account.realdebrid.RealDebirdPreferenceFragment
import com.dorroro.setting.views.account.trakt.TraktPreferenceFragment
import com.google.android.exoplayer2.c1_2
import com.google.android.exoplayer2.decoder.SimpleDecoderOutputBuffer
import com.google.android.exoplayer2.e1_2
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.l0_2
import com.google.android.exoplayer2.m_2
import com.google.android.exoplayer2.r0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import f9.z_2
import fa.p_2
import ga.q_2
import gc.y_2
import t8.n_2
import t8.r

/**
 * One listener object for several callback interfaces; [kind] selects the behaviour
 * and [target] is the object the selected callback works on.
 */
class DispatchListener(val target: Any, val kind: Int) :
    InputConnectionCompat.OnCommitContentListener,
    Palette.PaletteAsyncListener,
    androidx.activity.result.ActivityResultCallback<Any?>,
    Preference.OnPreferenceClickListener,
    t7.b_2.a_2,
    p_2.a_2,
    com.google.android.exoplayer2.decoder.a_2.a_3,
    r.f,
    z_2.a_2, Continuation<Any?, Any?> {

    /**
     * kind is not consulted here. The result is forwarded only while the controller's player is
     * non-null, and a null result with a live player fails at the !! with a NullPointerException.
     */
    override fun onActivityResult(result: Any?) {

        val controller = target as PlayerController
        val activityResult = result as androidx.activity.result.ActivityResult?
        if (controller.player != null) controller.handleResult(activityResult!!)
    }

    /**
     * Kinds 1 and 2 colour only the title's background and text, while every other kind colours
     * the container background and both title and subtitle text. A null palette, or one with no
     * dominant swatch, leaves the views as they were.
     */
    override fun onGenerated(palette: Palette?) {
        when (kind) {
            1 -> {
                val holder = target as ItemAdapter.ViewHolder
                if (palette != null) {
                    val swatch = palette.dominantSwatch
                    if (swatch != null) {
                        holder.binding.title.setBackgroundColor(swatch.rgb)
                        holder.binding.title.setTextColor(swatch.titleTextColor)
                    }
                }
            }

            2 -> {
                val holder = target as RowAdapter.ViewHolder
                if (palette != null) {
                    val swatch = palette.dominantSwatch
                    if (swatch != null) {
                        holder.binding.title.setBackgroundColor(swatch.rgb)
                        holder.binding.title.setTextColor(swatch.titleTextColor)
                    }
                }
            }

            else -> {
                val holder = target as CardAdapter.ViewHolder
                if (palette != null) {
                    val swatch = palette.dominantSwatch
                    if (swatch != null) {
                        holder.binding.container.setBackgroundColor(swatch.rgb)
                        holder.binding.title.setTextColor(swatch.titleTextColor)
                        holder.binding.subtitle.setTextColor(swatch.titleTextColor)
                    }
                }

            }
        }
    }

    /**
     * The content is rebuilt as a ClipData with a single item holding the content URI and passed
     * to the view's receive-content pipeline, keeping the IME's description, link URI and extras.
     */
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        val view = target as View
        val sdk = Build.VERSION.SDK_INT
        var extras = bundle
        // On API 25 and above, when the read permission flag is set, permission is requested before
        // anything is inserted. If that request throws, the content is refused and false is
        // returned.
        if (sdk >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: java.lang.Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            // The caller's bundle is copied rather than modified, and the unwrapped platform info
            // is added under the androidx key next to any extras it already had.
            val info = inputContentInfo.unwrap() as InputContentInfo?
            val copy = if (bundle == null) Bundle() else Bundle(bundle)
            copy.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                info
            )
            extras = copy
        }

        val data = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        val builder = ContentInfoCompat.Builder(data, ContentInfoCompat.SOURCE_INPUT_METHOD)
        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(extras)

        // performReceiveContent returns whatever part of the payload was not consumed, so null
        // means the view took everything and the commit counts as handled; any leftover gives
        // false.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    /**
     * Maps the check on the format to 1 for true and 0 for false, and to -1 when it throws r.b_2;
     * any other exception propagates to the caller.
     */
    override fun d(codecInfo: Any?): Int {
        val format = target as l0_2
        val info = codecInfo as n_2

        return try {
            if (info.c(format)) 1 else 0
        } catch (e: r.b_2) {
            -1
        }

    }

    /**
     * kind 5 is for AllBellebex, 6 for Premiumize, 7 for RealBellebex, and any other value for Trakt.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            5 -> {
                val fragment: androidx.preference.PreferenceFragmentCompat = target as AllBellebexPreferenceFragment
                ij.a_2.b("lgout clicked")
                // The two stored strings are blanked and the expiry is set to 0, and commit()
                // writes them synchronously before any navigation happens.
                fragment.preferenceManager.sharedPreferences!!.edit().putString("alldebrid-oauth-settings", "")
                    .putString("alldebrid.api-key", "")
                    .putLong("alldebrid.access_token_expiry", 0).commit()

                // The inclusive pop removes this settings destination from the back stack, so
                // going back from the accounts screen does not return to it.
                fragment.findNavController().popBackStack(R.id.allBellebexPreferenceFragment, true)
                fragment.findNavController().navigate(R.id.accountsFragment, null, null)
            }

            6 -> {
                val fragment: androidx.preference.PreferenceFragmentCompat = target as PremiumizePreferenceFragment
                ij.a_2.b("lgout clicked")
                fragment.preferenceManager.sharedPreferences!!.edit().putString("premiumize-oauth-settings", "")
                    .putString("premiumize.clientid", "")
                    .putLong("premiumize.access_token_expiry", 0).commit()

                // Unlike kind 5, this branch navigates without popping first, so this fragment
                // stays on the back stack beneath the accounts screen.
                fragment.findNavController().navigate(R.id.accountsFragment)
            }

            7 -> {
                val fragment = target as RealDebirdPreferenceFragment
                // Kind 7 clears no stored values and only opens the downloaded-items screen.
                fragment.findNavController().navigate(R.id.realBellebexDownloadedFragment, null, null)
            }

            else -> {
                val fragment: Fragment = target as TraktPreferenceFragment
                // Trakt launches only when the preference is enabled.
                if (preference.isEnabled) {
                    val context: Context = fragment.requireContext()
                    TraktPreferenceFragment.Companion.launch(context)
                }
            }
        }
        // The click is always reported as handled, even when the last branch skips the launch
        // because the preference is disabled.
        return true
    }

    /**
     * Both target and buffer are cast to concrete types and the buffer is passed to target's j;
     * kind is not consulted.
     */
    override fun i(buffer: com.google.android.exoplayer2.decoder.a_2) {
        (target as com.google.android.exoplayer2.ext.flac.b_2).j(buffer as SimpleDecoderOutputBuffer)
    }

    /**
     * Kinds 12 to 15 cast listener to e1_2.c_2 and pass it the target through a different method
     * for each kind, with kind 12 first passing target through f0_2.u0. Any other kind ignores
     * target and calls q0 on listener cast to w7.b_2.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            12 -> {
                val value = target as c1_2
                (listener as e1_2.c_2).o0(f0_2.u0(value))
            }

            13 -> {
                val value = target as r0_2
                val playerListener = listener as e1_2.c_2
                playerListener.N(value)
            }

            14 -> {
                val value = target as m_2
                (listener as e1_2.c_2).K(value)
            }

            15 -> {
                val value = target as q_2
                (listener as e1_2.c_2).e(value)
            }

            else -> (listener as w7.b_2).q0()

        }
    }

    /**
     * Kind 9 returns the result of target's C(). Any other kind passes each element of
     * initializer.b.G() to initializer.c.a with the argument 1 and returns null, so an empty
     * collection makes no calls.
     */
    override fun k(): Any? {
        return when (kind) {
            9 -> (target as s7.d_2).C()
            else -> {
                val initializer = target as r7.m_2
                for (context in initializer.b.G()) {
                    initializer.c.a(context, 1)
                }
                null
            }
        }
    }

    /**
     * For kind 20 the return is true whenever the task succeeded, whether or not the file was
     * deleted, and false only when the task failed. Every other kind returns null.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            20 -> {
                if (task.isSuccessful) {
                    val result = task.result as y_2
                    val logger = t_2.a
                    logger.q1("Crashlytics report successfully enqueued to DataTransport: " + result.c())
                    val file = result.b()
                    if (file.delete()) {
                        logger.q1("Deleted report file: " + file.path)
                        true
                    } else {
                        // A failed delete is only logged as a warning with no throwable; the
                        // report still counts as enqueued.
                        logger.C2(
                            "Crashlytics could not delete report file: " + file.path,
                            null as Throwable?
                        )
                        true
                    }
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    false
                }
            }

            else -> {
                // Any other kind mirrors the task's outcome into target. The trySet calls leave an
                // already completed source unchanged instead of throwing, so a second completion
                // is ignored.
                val source = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    source.trySetResult(task.result)
                } else {
                    source.trySetException(task.exception!!)
                }
                null
            }
        }
    }


}
