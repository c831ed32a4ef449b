/*
 * Supplies a DRM provider that falls back to a no-op DRM when the platform one cannot be created,
 * a listener event that fires a player callback, and static helpers. The helpers convert between
 * Android view visibility and an integer state code, apply such a state to a view, and build,
 * format or log concatenated strings. stateOfView and stateFromVisibility produce codes that
 * applyState and stateName consume, so the numbering must stay consistent across all four.
 */
package app.media

import analytics.PlaybackListener
import android.media.UnsupportedSchemeException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.adcolony.sdk.j0_2
import com.google.android.exoplayer2.l0_2
import com.google.android.exoplayer2.q0_2
import com.google.android.gms.measurement.internal.zzfr
import extractor.FormatSink
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.a0_2
import kotlinx.coroutines.android.b_2
import playerutil.ListenerCollection
import playerutil.PlayerLog
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.UUID

class ClearKeyUtil : MediaDrmWrapper.Provider, ListenerCollection.Event {
    constructor()

    constructor(eventInfo: PlaybackListener.EventInfo, item: q0_2, index: Int)

    /**
     * Construction failures are first classified, UnsupportedSchemeException as 1 and anything
     * else as 2, then caught by the outer handler, so the caller always gets a wrapper and the
     * failure appears only in the log.
     */
    override fun acquire(uuid: UUID): MediaDrmWrapper {
        try {
            try {
                return PlatformMediaDrm(uuid)
            } catch (e: UnsupportedSchemeException) {
                throw DrmUnsupportedException(e, 1)
            } catch (e: Exception) {
                throw DrmUnsupportedException(e, 2)
            }
        } catch (e: DrmUnsupportedException) {
            PlayerLog.logError("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
            // Callers must cope with this NoOpMediaDrm in place of a working platform DRM.
            return NoOpMediaDrm()
        }
    }

    /**
     * Casts the listener to PlaybackListener; any other registered type throws ClassCastException.
     */
    override fun invoke(o: Any?) {
        (o as PlaybackListener).onPlayerEvent()
    }

    companion object {
        // States: 1 = removed, 2 = visible, 3 = gone, 4 = invisible
        @JvmStatic
        fun applyState(state: Int, view: View) {
            // Zero has no state and throws; subtracting 1 turns codes 1 to 4 into branch indices 0
            // to 3, and codes above 4 fall through with no effect.
            if (state == 0) {
                throw NullPointerException()
            }
            when (state - 1) {
                0 -> {
                    // A view without a parent is left untouched, so removing twice is harmless.
                    val parent = view.parent as ViewGroup?
                    if (parent != null) {
                        // The message string is built only when FragmentManager verbose logging is
                        // on.
                        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                            Log.v(
                                "FragmentManager",
                                "SpecialEffectsController: Removing view $view from container $parent"
                            )
                        }
                        parent.removeView(view)
                    }
                }
                1 -> {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
                    }
                    view.visibility = View.VISIBLE
                }
                2 -> {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
                    }
                    view.visibility = View.GONE
                }
                3 -> {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
                    }
                    view.visibility = View.INVISIBLE
                }
            }
        }

        @JvmStatic
        fun stateFromVisibility(visibility: Int): Int {
            // Maps the three Android visibility constants to state codes; any other int throws
            // IllegalArgumentException.
            return when (visibility) {
                View.VISIBLE -> 2
                View.INVISIBLE -> 4
                View.GONE -> 3
                else -> throw IllegalArgumentException("Unknown visibility $visibility")
            }
        }

        @JvmStatic
        fun stateOfView(view: View): Int {
            // A fully transparent view that is still VISIBLE counts as invisible (4); with alpha
            // 0.5 and GONE the visibility alone decides, giving 3.
            if (view.alpha == 0.0f && view.visibility == View.VISIBLE) {
                return 4
            }
            return stateFromVisibility(view.visibility)
        }

        @JvmStatic
        fun isFourOrSix(value: Int): Boolean {
            return value == 6 || value == 4
        }

        @JvmStatic
        fun hashWithOffset(text: String, offset: Int, factor: Int): Int {
            // Int arithmetic wraps on overflow; for "a" (hash 97), offset 1 and factor 31 the
            // result is 98 * 31 = 3038.
            return (text.hashCode() + offset) * factor
        }

        @JvmStatic
        fun concatWithFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun concatFourStrings(first: String, second: String?, third: String?, fourth: String?): String {
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, number: Int, text: String?): String {
            builder.append(number)
            builder.append(text)
            return builder.toString()
        }

        @JvmStatic
        fun appendStringAndChar(builder: StringBuilder, text: String?, character: Char): String {
            builder.append(text)
            builder.append(character)
            return builder.toString()
        }

        @JvmStatic
        fun formatChecked(args: Array<Any?>, count: Int, format: String, message: String): String {
            // copyOf(count) truncates args or pads them with nulls, so count 3 on a two-element
            // array passes a trailing null; formatting uses the default locale.
            val formatted = String.format(format, *args.copyOf(count))
            // message becomes the label in the exception if formatted were null.
            Intrinsics.checkNotNullExpressionValue(formatted, message)
            return formatted
        }

        @JvmStatic
        fun builderWithInt(prefix: String, number: Int, suffix: String?): StringBuilder {
            return StringBuilder(prefix).append(number).append(suffix)
        }

        @JvmStatic
        fun builderWithLong(prefix: String, number: Long, suffix: String?): StringBuilder {
            return StringBuilder(prefix).append(number).append(suffix)
        }

        @JvmStatic
        fun exceptionHandlerIterator(): Iterator<a0_2> {
            try {
                return Arrays.asList<a0_2>(b_2()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun checkNotNullFlag(flag: Int, name: String?) {
            // Unlike the AdUtils variant, the thrown exception's stack trace is left unchanged.
            if (flag == 0) {
                throw NullPointerException("$name must not be null")
            }
        }

        @JvmStatic
        fun outputFormat(builder: l0_2.a_2, sink: FormatSink) {
            // Constructs l0_2 from the builder and passes the result to sink.acceptFormat.
            sink.acceptFormat(l0_2(builder))
        }

        @JvmStatic
        fun logToMeasurement(service: zzfr, message: String?) {
            service.zzay().zzj().zza(message)
        }

        @JvmStatic
        fun alwaysThrow(value: Any?) {
            throw NullPointerException()
        }

        @JvmStatic
        fun logConcatenated(prefix: String, suffix: String?, tag: String?) {
            // Arguments are reordered: tag comes last in the signature but first in the log call,
            // and the message is prefix followed by suffix.
            PlayerLog.logMessage(tag, StringBuilder(prefix).append(suffix).toString())
        }

        @JvmStatic
        fun appendWithLong(builder: StringBuilder, prefix: String?, number: Long, suffix: String?) {
            // Nothing is returned; the builder is mutated in place.
            builder.append(prefix)
            builder.append(number)
            builder.append(suffix)
        }

        @JvmStatic
        fun appendFourStrings(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }

        @JvmStatic
        fun reportToAdColony(flag: Boolean, message: String?, first: Int, second: Int) {
            j0_2.d().n().d(flag, message, first, second)
        }

        @JvmStatic
        fun stateName(state: Int): String {
            // Same code numbering as applyState and stateOfView; unknown codes give the string
            // "null".
            return when (state) {
                1 -> "REMOVED"
                2 -> "VISIBLE"
                3 -> "GONE"
                4 -> "INVISIBLE"
                else -> "null"
            }
        }
    }
}
