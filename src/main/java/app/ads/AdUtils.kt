/*
 * Provides a dependency factory that returns a scheduled executor, a listener event that fires a
 * player-state callback, and stateless static helpers. The helpers build strings and
 * StringBuilders by concatenation, throw on null-flagged arguments, wrap one instance in a
 * service-style iterator, and turn small integer codes into constant names. eventKeyLowercase
 * depends on eventKeyName, so both accept only keys 1 through 11.
 */
package app.ads

import analytics.PlaybackListener
import android.content.SharedPreferences
import android.os.Parcel
import com.domain.nativelib.NativeLib
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.firebase.concurrent.ExecutorsRegistrar
import components.DependencyContainer
import components.InstanceFactory
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.IntrinsicsAccess
import kotlinx.coroutines.android.a_2
import kotlinx.coroutines.internal.l_2
import okhttp3.OkHttpClient
import playerutil.ListenerCollection
import java.util.Arrays
import java.util.Locale
import java.util.ServiceConfigurationError
import java.util.concurrent.ScheduledExecutorService

class AdUtils : InstanceFactory, ListenerCollection.Event {
    constructor()

    constructor(eventInfo: PlaybackListener.EventInfo, first: Int, second: Int)

    /**
     * Ignores the container and returns whatever ExecutorsRegistrar.a.get() yields, cast to
     * ScheduledExecutorService; a value of another type fails the cast with ClassCastException.
     */
    override fun create(container: DependencyContainer): Any? {
        return ExecutorsRegistrar.a.get() as ScheduledExecutorService?
    }

    /**
     * Each event delivery casts the listener to PlaybackListener, so registering any other type
     * throws ClassCastException here.
     */
    override fun invoke(o: Any?) {
        (o as PlaybackListener).onPlayerStateEvent()
    }

    companion object {
        @JvmStatic
        fun eventKeyLowercase(key: Int): String {
            // Lowercasing follows the device's default locale, so results can differ between
            // locales; key 8 gives "url". Keys outside 1 to 11 throw from eventKeyName.
            return eventKeyName(key).lowercase(Locale.getDefault())
        }

        @JvmStatic
        fun combineFlags(first: Int, second: Int, third: Int): Int {
            // Bit 0x80 is always set whatever the inputs, and the or 0 changes nothing. Example:
            // 1, 2 and 4 give 0x87, which is 135.
            return first or second or third or 0 or 0x80
        }

        @JvmStatic
        fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
            // A null binder yields null instead of an IObjectWrapper.
            val wrapper = parcel.readStrongBinder()?.let { IObjectWrapper.Stub.asInterface(it) }
            // The parcel is recycled here, so the caller must not read from or reuse it after this
            // call.
            parcel.recycle()
            return wrapper
        }

        @JvmStatic
        fun concatWithCapacity(capacity: Int, text: String?, number: Int): String {
            // capacity only sizes the builder's initial buffer; a null text is appended as the
            // characters null, so (8, null, 5) gives "null5".
            return StringBuilder(capacity).append(text).append(number).toString()
        }

        @JvmStatic
        fun concatIntBetween(prefix: String, number: Int, suffix: String?): String {
            return StringBuilder(prefix).append(number).append(suffix).toString()
        }

        @JvmStatic
        fun concatTwoInts(prefix: String, first: Int, middle: String?, second: Int): String {
            return StringBuilder(prefix).append(first).append(middle).append(second).toString()
        }

        @JvmStatic
        fun concatFiveStrings(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
        }

        @JvmStatic
        fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
            // Mutates the caller's builder in place before returning its full text, so earlier
            // contents stay at the front.
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun builderOfThree(first: String, second: String?, third: String?): StringBuilder {
            return StringBuilder(first).append(second).append(third)
        }

        @JvmStatic
        fun builderOfFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
        }

        @JvmStatic
        fun dispatcherFactoryIterator(): Iterator<l_2> {
            try {
                // Wraps a newly constructed a_2 in a one-element list; any failure while
                // constructing it is rethrown as ServiceConfigurationError with the original as
                // cause.
                return Arrays.asList<l_2>(a_2()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
        }

        @JvmStatic
        fun throwForClass(first: Int, second: Int, type: Class<*>?) {
            throw NullPointerException()
        }

        @JvmStatic
        fun checkNotNullSanitized(flag: Int, name: String?) {
            // A flag of 0 marks the checked value as null; any nonzero flag returns without
            // effect.
            if (flag == 0) {
                val e = NullPointerException("$name must not be null")
                // The exception is passed with the Intrinsics class name to sanitizeStackTrace
                // before it is thrown.
                IntrinsicsAccess.sanitizeStackTrace(e, Intrinsics::class.java.name)
                throw e
            }
        }

        @JvmStatic
        fun checkParameters(
            preferences: SharedPreferences?,
            preferencesName: String,
            client: OkHttpClient?,
            clientName: String,
            lib: NativeLib?,
            libName: String,
        ) {
            // Checks run in declaration order, so when several are null the exception names the
            // first one, preferencesName.
            Intrinsics.checkNotNullParameter(preferences, preferencesName)
            Intrinsics.checkNotNullParameter(client, clientName)
            Intrinsics.checkNotNullParameter(lib, libName)
        }

        @JvmStatic
        fun eventKeyName(key: Int): String {
            // Only keys 1 to 11 have names; 0, negatives and anything above 11 throw
            // NullPointerException instead of returning a fallback.
            return when (key) {
                1 -> "PLACEMENT_ID"
                2 -> "TIMESTAMP"
                3 -> "SUCCESS"
                4 -> "EVENT_ID"
                5 -> "ORIENTATION"
                6 -> "VIDEO_CACHED"
                7 -> "USED"
                8 -> "URL"
                9 -> "MUTED"
                10 -> "ENABLED"
                11 -> "REASON"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun resultName(result: Int): String {
            // Unknown codes, including 0, return the four-letter string "null" rather than a null
            // reference; the same fallback applies in the other name converters below.
            return when (result) {
                1 -> "OK"
                2 -> "BAD_CONFIG"
                3 -> "AUTH_ERROR"
                else -> "null"
            }
        }

        @JvmStatic
        fun quotaPolicyName(policy: Int): String {
            return when (policy) {
                1 -> "RUN_AS_NON_EXPEDITED_WORK_REQUEST"
                2 -> "DROP_WORK_REQUEST"
                else -> "null"
            }
        }

        @JvmStatic
        fun scheduleModeName(mode: Int): String {
            return when (mode) {
                1 -> "EXACT"
                2 -> "INEXACT"
                3 -> "AUTOMATIC"
                else -> "null"
            }
        }

        @JvmStatic
        fun registrationStatusName(status: Int): String {
            return when (status) {
                1 -> "ATTEMPT_MIGRATION"
                2 -> "NOT_GENERATED"
                3 -> "UNREGISTERED"
                4 -> "REGISTERED"
                5 -> "REGISTER_ERROR"
                else -> "null"
            }
        }
    }
}
