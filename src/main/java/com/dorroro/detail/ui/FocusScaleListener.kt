/*
 * Scales a view in when it gains focus and back out when it loses focus, loading the animation
 * resource on each change.
 */
package com.dorroro.detail.ui

import android.view.View
import android.view.animation.AnimationUtils
import com.dorroro.ads.R

/**
 * Applies focus scale animations.
 *
 * Every mode applies the same TV scale in/out animation.
 */
class FocusScaleListener(
    private val mode: Int
) : View.OnFocusChangeListener {

    /** Applies the scale animation when focus changes. */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                if (hasFocus) {
                    // A fresh Animation is loaded on every focus change rather than cached, and
                    // starting it on the view replaces any animation still running there, such as
                    // an unfinished scale-out.
                    val animation =
                        AnimationUtils.loadAnimation(v.context, R.anim.sacle_in_tv)
                    v.startAnimation(animation)
                    // fillAfter makes the view keep the animation's end scale once it finishes, so
                    // a focused item stays enlarged until the scale-out animation replaces it.
                    animation.fillAfter = true
                } else {
                    val animation =
                        AnimationUtils.loadAnimation(v.context, R.anim.scale_out_tv)
                    v.startAnimation(animation)
                    animation.fillAfter = true
                }
            }

            else -> {
                if (hasFocus) {
                    val animation =
                        AnimationUtils.loadAnimation(v.context, R.anim.sacle_in_tv)
                    v.startAnimation(animation)
                    animation.fillAfter = true
                } else {
                    val animation =
                        AnimationUtils.loadAnimation(v.context, R.anim.scale_out_tv)
                    v.startAnimation(animation)
                    animation.fillAfter = true
                }
            }
        }
    }
}
