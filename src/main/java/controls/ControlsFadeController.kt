package controls

import android.animation.ValueAnimator
import android.view.View
import com.dorroro.exoplayer.youtube.views.ViewAnimationUpdater

/** Fades the player's three control views together; a missing one is skipped. */
class ControlsFadeController(val firstView: View?, val secondView: View?, val thirdView: View?) {
    fun fade(to: Float, durationMs: Long): ValueAnimator =
        ValueAnimator.ofFloat(listOfNotNull(firstView, secondView, thirdView).firstOrNull()?.alpha ?: 1f, to)
            .setDuration(durationMs).apply { addUpdateListener(ViewAnimationUpdater(this@ControlsFadeController, 2)); start() }
}
