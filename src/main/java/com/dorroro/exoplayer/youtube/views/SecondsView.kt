package com.dorroro.exoplayer.youtube.views

import android.animation.ValueAnimator
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout

/** The double-tap "seconds" overlay: two arrow icons that light up in turn. */
class SecondsView(context: Context) : LinearLayout(context) {
    val firstIcon = ImageView(context).also { it.alpha = 0f; addView(it) }
    val secondIcon = ImageView(context).also { it.alpha = 0f; addView(it) }

    /** One round: the first icon fades in, hands over to the second, which then fades out. */
    fun start(stepMs: Long): List<ValueAnimator> = listOf(
        ViewAnimationUpdater(this, 0), SecondsAnimationUpdater(this, 1), SecondsAnimationUpdater(this, 0),
    ).mapIndexed { step, updater ->
        ValueAnimator.ofFloat(0f, 1f).setDuration(stepMs).apply { startDelay = step * stepMs; addUpdateListener(updater); start() }
    }
}
