/*
 * Runs animation update listeners and small view animators on Robolectric's paused main looper.
 * run advances fake time, and the test reads view properties once each animator has finished.
 * Every step animator from SecondsView.start records both icon alphas on each frame, so the
 * assertions can look at how each step ends. The search orb's focus animator is driven by setting
 * its fraction directly. A second test follows App.visible through MainActivity's lifecycle.
 */
package app

import android.animation.ValueAnimator
import android.os.Looper
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.leanback.widget.SearchOrbView
import animators.FadeViewAnimator
import animators.ScaleViewAnimator
import cloud.talrolor.sstream.App
import cloud.talrolor.sstream.MainActivity
import com.dorroro.exoplayer.youtube.views.SecondsAnimationUpdater
import com.dorroro.exoplayer.youtube.views.SecondsView
import com.google.android.exoplayer2.ui.b_2
import controls.ControlsFadeController
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The animation updaters as their animators run them, and the app's visibility as MainActivity starts and stops. */
@RunWith(RobolectricTestRunner::class)
class PlayerViewsTest {
    /**
     * The context for every view built in these tests.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Moves the main looper's clock forward by ms and runs everything that became due. Without
     * this, no animator frame would run at all.
     */
    private fun run(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun animationUpdaters() {
        val seconds = SecondsView(context)
        // Each step gets its own list of (first icon alpha, second icon alpha) pairs, one pair per
        // frame. The listeners are added before time advances, so no frame is missed.
        val steps = seconds.start(100).map { step ->
            mutableListOf<Pair<Float, Float>>().also { seen -> step.addUpdateListener { seen += seconds.firstIcon.alpha to seconds.secondIcon.alpha } }
        }
        // Only bar.G is recorded on each frame of the animator that hideScrubber returns.
        val bar = b_2(context); val scrubber = mutableListOf<Float>()
        bar.hideScrubber(100).addUpdateListener { scrubber += bar.G }
        // One 1000 ms advance covers every 100 ms animator started above.
        run(1000)
        assertEquals(1f to 0f, steps[0].last()) // ViewAnimationUpdater mode 0: the first icon lights up
        assertTrue(steps[1].any { (first, second) -> first < 1f && second > 0f && second < 1f }) // mode 1: the second takes over
        assertEquals(0f, steps[2].last().second) // mode 0: the second fades out
        // bar.G passes through a value strictly between 0 and 1 and ends at 0, so it animated
        // rather than jumped.
        assertTrue(scrubber.any { it > 0f && it < 1f } && bar.G == 0f)
        val one = View(context); val three = View(context)
        // A null middle view is accepted; only the two views given are faded to 0.25.
        ControlsFadeController(one, null, three).fade(0.25f, 100); run(500)
        val scaled = View(context)
        ScaleViewAnimator(scaled).scaleTo(2f, 100); run(500)
        val faded = View(context)
        FadeViewAnimator(faded).fadeTo(0f, 100); run(500)
        assertEquals(listOf(0.25f, 0.25f, 2f, 2f, 0f), listOf(one.alpha, three.alpha, scaled.scaleX, scaled.scaleY, faded.alpha))

        val orb = SearchOrbView(ContextThemeWrapper(context, androidx.leanback.R.style.Theme_Leanback))
        // The fraction is set by hand instead of running time, and each setCurrentFraction call
        // runs the update listener once, synchronously.
        val focus = ValueAnimator.ofFloat(0f, 1f).apply { addUpdateListener(SecondsAnimationUpdater(orb, 2)) }
        val icon = orb.findViewById<View>(androidx.leanback.R.id.search_orb)
        // The icon's z at fraction 0 is the baseline; at fraction 1 it must be higher.
        focus.setCurrentFraction(0f); val unfocused = icon.z
        focus.setCurrentFraction(1f)
        assertTrue(icon.z > unfocused)
    }

    @Test
    fun visibilityObserver() {
        val app = RuntimeEnvironment.getApplication() as App
        // create() alone leaves the app not visible, start() makes it visible, and stop() clears
        // it again. Visibility therefore follows the started state, not creation or resume.
        val screen = Robolectric.buildActivity(MainActivity::class.java).create()
        assertFalse(app.visible)
        screen.start()
        assertTrue(app.visible)
        screen.resume().pause().stop()
        assertFalse(app.visible)
    }
}
