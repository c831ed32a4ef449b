package com.dorroro.exoplayer.youtube.views

import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.leanback.widget.SearchOrbView

/**
 * Updates seconds indicator alphas and search orb elevation animations.
 *
 * The mode specifies which animation target should be updated.
 */
class SecondsAnimationUpdater(
    private val group: ViewGroup,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    /** Applies alpha or elevation changes based on the configured mode. */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Modes 0 and 1 require a SecondsView, other modes a SearchOrbView; a mismatch throws
        // ClassCastException.
        when (mode) {
            0 -> {
                val updatedAlpha = animation.animatedValue as Float
                val view = group as SecondsView

                // The second icon fades out as the value rises, e.g. 0.25 gives alpha 0.75.
                view.secondIcon.alpha = 1f - updatedAlpha
            }

            1 -> {
                val view = group as SecondsView

                // Reads the second icon's alpha before it is updated, so the first icon follows
                // the previous frame's value.
                view.firstIcon.alpha = 1f - view.secondIcon.alpha

                view.secondIcon.alpha = animation.animatedValue as Float
            }

            else -> {
                val view = group as SearchOrbView

                // Uses animatedFraction (0 to 1), not the animated value.
                view.setSearchOrbZ(animation.animatedFraction)
            }
        }
    }
}
