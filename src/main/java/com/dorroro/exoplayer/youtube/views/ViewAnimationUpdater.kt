/*
 * Writes each frame's animated value from a ValueAnimator onto one target picked by mode. Mode 0
 * sets a seconds view's first icon alpha, 2 sets three optional views' alpha, 3 sets a view's X
 * and Y scale, and any other value sets a fade target's alpha; 1 is for a b_2 target. Each branch
 * uses a plain cast, so a mismatched mode and target throws ClassCastException on the first frame.
 */
package com.dorroro.exoplayer.youtube.views

import android.animation.ValueAnimator
import animators.FadeViewAnimator
import animators.ScaleViewAnimator
import controls.ControlsFadeController

/**
 * Applies animation updates to different view types based on the configured mode.
 *
 * The mode determines which animation target should be updated.
 */
class ViewAnimationUpdater(
    private val target: Any?,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    /** Applies the latest animated value to the target view(s). */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val alpha = animation.animatedValue as Float
                (target as SecondsView).firstIcon.alpha = alpha
            }

            1 -> {
                (target as com.google.android.exoplayer2.ui.b_2).apply {
                    G = animation.animatedValue as Float
                    invalidate(a)
                }
            }

            2 -> {
                val alpha = animation.animatedValue as Float
                val holder = target as ControlsFadeController
                
                // Null views are skipped, so a controller missing any of the three still fades the
                // rest in step.
                holder.firstView?.alpha = alpha
                holder.secondView?.alpha = alpha
                holder.thirdView?.alpha = alpha
            }

            3 -> {
                val scale = animation.animatedValue as Float
                (target as ScaleViewAnimator).targetView.apply {
                    scaleX = scale
                    scaleY = scale
                }
            }

            else -> {
                val alpha = animation.animatedValue as Float
                (target as FadeViewAnimator).targetView.alpha = alpha
            }
        }
    }
}
