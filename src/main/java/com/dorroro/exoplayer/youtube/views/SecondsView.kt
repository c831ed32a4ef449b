package com.dorroro.exoplayer.youtube.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

/** The double-tap "seconds" overlay: two arrow icons that light up in turn. */
class SecondsView(context: Context) : LinearLayout(context) {
    val firstIcon = ImageView(context).also { it.alpha = 0f; addView(it) }
    val secondIcon = ImageView(context).also { it.alpha = 0f; addView(it) }

    /** One round: the first icon fades in, hands over to the second, which then fades out. */
    fun start(stepMs: Long): AnimatorSet = AnimatorSet().apply {
        playSequentially(
            step(stepMs, ViewAnimationUpdater(this@SecondsView, 0)),
            step(stepMs, SecondsAnimationUpdater(this@SecondsView, 1)),
            step(stepMs, SecondsAnimationUpdater(this@SecondsView, 0)),
        )
        start()
    }

    private fun step(ms: Long, updater: ValueAnimator.AnimatorUpdateListener) =
        ValueAnimator.ofFloat(0f, 1f).setDuration(ms).apply { addUpdateListener(updater) }
}
