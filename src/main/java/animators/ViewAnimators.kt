package animators

import android.animation.ValueAnimator
import android.view.View
import com.dorroro.exoplayer.youtube.views.ViewAnimationUpdater

/** Scales targetView on both axes from its current scale to a value. */
class ScaleViewAnimator(val targetView: View) {
    fun scaleTo(to: Float, durationMs: Long): ValueAnimator = ValueAnimator.ofFloat(targetView.scaleX, to)
        .setDuration(durationMs).apply { addUpdateListener(ViewAnimationUpdater(this@ScaleViewAnimator, 3)); start() }
}

/** Fades targetView from its current alpha to a value. */
class FadeViewAnimator(val targetView: View) {
    fun fadeTo(to: Float, durationMs: Long): ValueAnimator = ValueAnimator.ofFloat(targetView.alpha, to)
        .setDuration(durationMs).apply { addUpdateListener(ViewAnimationUpdater(this@FadeViewAnimator, 4)); start() }
}
