/*
 * Calls AdUtils, ClearKeyUtil, RequestPermissionsContract and ReentrantLockWrapper directly under
 * Robolectric, through their constructors, invoke methods and static helpers, with the arguments
 * their callers pass. A listener object appends a word to events for each callback, so a test can
 * tell which of the two PlaybackListener methods an invoke reached. Log output is read back by tag
 * through ShadowLog. Parcels, views, shared preferences and an activity come from the Robolectric
 * runtime. No test depends on state left by another.
 */
package app

import analytics.PlaybackListener
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcel
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.ads.AdUtils
import app.media.ClearKeyUtil
import app.media.NoOpMediaDrm
import app.media.PlatformMediaDrm
import app.result.RequestPermissionsContract
import app.util.lock.ReentrantLockWrapper
import cloud.talrolor.sstream.MainActivity
import com.adcolony.sdk.j0_2
import com.google.android.exoplayer2.l0_2
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.measurement.internal.zzfr
import components.DependencyContainer
import extractor.FormatSink
import java.util.UUID
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.locks.ReentrantLock
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The helper classes, called as their callers call them. */
@RunWith(RobolectricTestRunner::class)
class PlayerHelpersTest {
    /**
     * Callback words in call order. JUnit builds a new test instance for each test method, so
     * every test starts with this list empty.
     */
    private val events = mutableListOf<String>()
    /**
     * Each override appends a different word, so the list shows which listener method was called
     * and how many times.
     */
    private val playback = object : PlaybackListener {
        override fun onPlayerStateEvent() { events += "state" }
        override fun onPlayerEvent() { events += "event" }
    }

    /**
     * Pairs each entry's priority with its message, in logging order, so one assertion can check
     * both the level and the text of everything logged under that tag during the test.
     */
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.type to it.msg }

    @Test
    fun adUtils() {
        assertTrue(AdUtils().create(object : DependencyContainer {}) is ScheduledExecutorService)
        // With this EventInfo and the ints 1 and 2, invoke reaches onPlayerStateEvent and never
        // onPlayerEvent.
        AdUtils(PlaybackListener.EventInfo(), 1, 2).invoke(playback)
        assertEquals(listOf("state"), events)
        // Keys are looked up by index: 1 and 11 give upper-case names and 8 gives a lower-case
        // one. Index 0 makes eventKeyName throw a NullPointerException instead of returning null.
        assertEquals(listOf("PLACEMENT_ID", "url", "REASON"), listOf(AdUtils.eventKeyName(1), AdUtils.eventKeyLowercase(8), AdUtils.eventKeyName(11)))
        assertThrows(NullPointerException::class.java) { AdUtils.eventKeyName(0) }
        // For codes they don't map, such as resultName(4) and registrationStatusName(0), the name
        // lookups return the text "null" rather than a null reference.
        assertEquals(listOf("BAD_CONFIG", "null", "DROP_WORK_REQUEST", "AUTOMATIC", "REGISTER_ERROR", "null"),
            listOf(AdUtils.resultName(2), AdUtils.resultName(4), AdUtils.quotaPolicyName(2), AdUtils.scheduleModeName(3),
                AdUtils.registrationStatusName(5), AdUtils.registrationStatusName(0)))
        // Each helper joins its arguments in order and prints ints in decimal.
        // concatWithCapacity's first int does not appear in the result. appendTwoStrings keeps the
        // builder's existing "z" in front. The two builder helpers return a StringBuilder, which
        // is turned into text here.
        assertEquals(listOf("a5", "x1y", "p1m2", "abcde", "zab", "abc", "abcde"), listOf(AdUtils.concatWithCapacity(1, "a", 5),
            AdUtils.concatIntBetween("x", 1, "y"), AdUtils.concatTwoInts("p", 1, "m", 2), AdUtils.concatFiveStrings("a", "b", "c", "d", "e"),
            AdUtils.appendTwoStrings(StringBuilder("z"), "a", "b"), AdUtils.builderOfThree("a", "b", "c").toString(),
            AdUtils.builderOfFive("a", "b", "c", "d", "e").toString()))
        assertEquals(135, AdUtils.combineFlags(1, 2, 4))
        // single() fails the test unless the iterator yields exactly one element.
        assertTrue(AdUtils.dispatcherFactoryIterator().asSequence().single() is kotlinx.coroutines.android.a_2)
        // Flag 0 throws and flag 1 returns normally. The message is the given name followed by "
        // must not be null".
        val message = assertThrows(NullPointerException::class.java) { AdUtils.checkNotNullSanitized(0, "name") }.message
        AdUtils.checkNotNullSanitized(1, "name")
        assertEquals("name must not be null", message)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("p", 0)
        // Both the "client" value and the "lib" value are null, yet the message ends with
        // "client". So the first null argument, in order, is the one reported.
        assertTrue(assertThrows(NullPointerException::class.java) { AdUtils.checkParameters(prefs, "prefs", null, "client", null, "lib") }.message!!.endsWith("client"))
        assertThrows(NullPointerException::class.java) { AdUtils.throwForClass(1, 2, null) }

        // The binder is written first and the position is then reset to 0. Without the reset,
        // readObjectWrapper would read from after the written data.
        val value = Any(); val parcel = Parcel.obtain()
        parcel.writeStrongBinder(ObjectWrapper.wrap(value).asBinder()); parcel.setDataPosition(0)
        // assertSame checks identity, so unwrapping the result must give back the very object that
        // was wrapped.
        assertSame(value, ObjectWrapper.unwrap(AdUtils.readObjectWrapper(parcel)!!))
        // A null binder in the parcel makes readObjectWrapper return null rather than throw.
        val empty = Parcel.obtain().apply { writeStrongBinder(null); setDataPosition(0) }
        assertNull(AdUtils.readObjectWrapper(empty))
    }

    @Test
    fun clearKeyUtil() {
        assertTrue(ClearKeyUtil().acquire(PlatformMediaDrm.COMMON_PSSH_UUID) is NoOpMediaDrm)
        // For this UUID, creating the platform drm fails under Robolectric. acquire still returns
        // a PlatformMediaDrm and logs the failure. Because single() needs exactly one entry, the
        // COMMON_PSSH_UUID call logged nothing.
        assertTrue(ClearKeyUtil().acquire(UUID.fromString("e2719d58-a985-b3c9-781a-b030af78d30e")) is PlatformMediaDrm)
        assertTrue(logged("FrameworkMediaDrm").single().second.startsWith("Failed to instantiate a FrameworkMediaDrm for uuid: 1077efec"))
        // Unlike AdUtils' invoke, this one reaches onPlayerEvent.
        ClearKeyUtil().invoke(playback)
        assertEquals(listOf("event"), events)

        val context = RuntimeEnvironment.getApplication()
        // The view is given a parent so that applyState(1) has something to remove it from; the
        // parent's child count drops to 0 afterwards.
        val parent = FrameLayout(context); val view = View(context).also { parent.addView(it) }
        // State code 3 sets View.GONE. After applyState(4), stateOfView reads the state back as 4.
        ClearKeyUtil.applyState(3, view); val gone = view.visibility
        ClearKeyUtil.applyState(4, view); val invisible = ClearKeyUtil.stateOfView(view)
        // After applyState(2), the alpha is set to 0 by hand. stateOfView then returns 4, the same
        // code it returned after applyState(4).
        ClearKeyUtil.applyState(2, view); view.alpha = 0f
        assertEquals(listOf(View.GONE, 4, 4), listOf(gone, invisible, ClearKeyUtil.stateOfView(view)))
        ClearKeyUtil.applyState(1, view)
        assertEquals(0, parent.childCount)
        // State 0 throws a NullPointerException. stateFromVisibility rejects an unknown visibility
        // with an IllegalArgumentException that names the value.
        assertThrows(NullPointerException::class.java) { ClearKeyUtil.applyState(0, view) }
        assertEquals("Unknown visibility 5", assertThrows(IllegalArgumentException::class.java) { ClearKeyUtil.stateFromVisibility(5) }.message)
        // stateName gives "GONE" for 3 and the text "null" for an unmapped 7.
        assertEquals(listOf("GONE", "null"), listOf(ClearKeyUtil.stateName(3), ClearKeyUtil.stateName(7)))
        assertEquals(listOf(true, false, 341), listOf(ClearKeyUtil.isFourOrSix(6), ClearKeyUtil.isFourOrSix(5), ClearKeyUtil.hashWithOffset("\n", 1, 31)))
        // concatWithFragment prints a null middle argument as "null". formatChecked fills "%s%s"
        // from the array and gives "a2", so the 3 does not appear. appendWithLong writes into the
        // builder it is handed.
        assertEquals(listOf("anullb", "abcd", "x5y", "x7c", "a1b", "a2", "id=5;"), listOf(ClearKeyUtil.concatWithFragment("a", null, "b"),
            ClearKeyUtil.concatFourStrings("a", "b", "c", "d"), ClearKeyUtil.builderWithInt("x", 5, "y").toString(),
            ClearKeyUtil.appendIntAndString(StringBuilder("x"), 7, "c"), ClearKeyUtil.builderWithLong("a", 1, "b").toString(),
            ClearKeyUtil.formatChecked(arrayOf("a", 2, 3), 2, "%s%s", "format"), StringBuilder().also { ClearKeyUtil.appendWithLong(it, "id=", 5, ";") }.toString()))
        // The returned text includes the builder's existing "a" before the appended string and
        // char.
        assertEquals("ab!", ClearKeyUtil.appendStringAndChar(StringBuilder("a"), "b", '!'))
        assertEquals("abcd", StringBuilder().also { ClearKeyUtil.appendFourStrings(it, "a", "b", "c", "d") }.toString())
        // The message follows the same "<name> must not be null" pattern as
        // AdUtils.checkNotNullSanitized.
        assertEquals("n must not be null", assertThrows(NullPointerException::class.java) { ClearKeyUtil.checkNotNullFlag(0, "n") }.message)
        // Flag 1 still throws here, although it is the value that lets the check methods pass.
        assertThrows(NullPointerException::class.java) { ClearKeyUtil.alwaysThrow(1) }
        assertTrue(ClearKeyUtil.exceptionHandlerIterator().asSequence().single() is kotlinx.coroutines.android.b_2)

        // accepted is set only from the sink callback, so the !! below fails if outputFormat never
        // called acceptFormat.
        var accepted: l0_2? = null
        ClearKeyUtil.outputFormat(l0_2.a_2().apply { width = 320; height = 240 }, object : FormatSink { override fun acceptFormat(f: l0_2) { accepted = f } })
        assertEquals(320 to 240, accepted!!.r to accepted!!.s)
        // logToMeasurement logs at error level under "FA". logConcatenated joins its first two
        // strings and logs them at warn level under its third argument. The combined assertion
        // lists the FA entries first.
        ClearKeyUtil.logToMeasurement(zzfr(), "upload failed")
        ClearKeyUtil.logConcatenated("retry ", "later", "Player")
        // The expected text is the two ints joined by a slash, then ": " and the message.
        ClearKeyUtil.reportToAdColony(false, "zone off", 2, 0)
        assertEquals(listOf(Log.ERROR to "upload failed", Log.WARN to "retry later"), logged("FA") + logged("Player"))
        assertEquals("2/0: zone off", j0_2.d().n().lines.last())
    }

    @Test
    fun requestPermissionsContract() {
        // setup() takes the activity through create, start and resume, so the permission checks
        // below run against a live activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val contract = RequestPermissionsContract()
        val camera = arrayOf(Manifest.permission.CAMERA)
        // createIntent uses the AndroidX request-permissions action and carries the requested
        // array in the permissions extra.
        val intent = contract.createIntent(activity, camera)
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.action)
        assertArrayEquals(camera, intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"))
        // An empty request gives an immediate empty map. Camera gives null while it is not
        // granted, which means a real request is needed. After the shadow grants camera, it gives
        // a map with the value true.
        assertEquals(emptyMap<String, Boolean>(), contract.getSynchronousResult(activity, emptyArray())!!.value)
        assertNull(contract.getSynchronousResult(activity, camera))
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        assertEquals(mapOf(Manifest.permission.CAMERA to true), contract.getSynchronousResult(activity, camera)!!.value)

        // The answer names three permissions but holds only two grant results. parseResult pairs
        // them by index, so "c", which has no result, is left out of the map.
        val answer = Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf("a", "b", "c"))
            .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertEquals(mapOf("a" to true, "b" to false), contract.parseResult(Activity.RESULT_OK, answer))
        // A cancelled result, or a null intent, gives an empty map rather than an exception.
        assertEquals(emptyMap<String, Boolean>(), contract.parseResult(Activity.RESULT_CANCELED, answer))
        assertEquals(emptyMap<String, Boolean>(), contract.parseResult(Activity.RESULT_OK, null))
    }

    @Test
    fun reentrantLockWrapper() {
        // The wrapper is checked against the ReentrantLock it wraps. holdCount counts nested
        // acquisitions by the same thread, so two lock calls give 2.
        val lock = ReentrantLock(); val wrapper = ReentrantLockWrapper(lock)
        wrapper.lock(); wrapper.lock()
        assertEquals(2, lock.holdCount)
        wrapper.unlock(); wrapper.unlock()
        assertFalse(lock.isLocked)
        // Once both holds are released, one more unlock comes from a thread that no longer owns
        // the lock, and ReentrantLock throws IllegalMonitorStateException.
        assertThrows(IllegalMonitorStateException::class.java) { wrapper.unlock() }
    }
}
