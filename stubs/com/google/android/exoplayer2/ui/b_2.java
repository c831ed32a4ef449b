/*
 * Unlike ExoPlayer's DefaultTimeBar, seek bounds here span the whole view, and showing or hiding
 * the scrubber returns a fresh animator.
 */
package com.google.android.exoplayer2.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import com.dorroro.exoplayer.youtube.views.ViewAnimationUpdater;

/** Stand-in for ExoPlayer's DefaultTimeBar (minified b_2): scrubber scale G, seek bounds a, and the scrubber animation. */
public class b_2 extends View {
  public float G = 1f;
  public final Rect a = new Rect();

  public b_2(Context context) {
    super(context);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    a.set(0, 0, right - left, bottom - top);
  }

  public ValueAnimator showScrubber(long durationMs) {
    return animateScrubber(1f, durationMs);
  }

  public ValueAnimator hideScrubber(long durationMs) {
    return animateScrubber(0f, durationMs);
  }

  private ValueAnimator animateScrubber(float to, long durationMs) {
    ValueAnimator animator = ValueAnimator.ofFloat(G, to).setDuration(durationMs);
    animator.addUpdateListener(new ViewAnimationUpdater(this, 1));
    animator.start();
    return animator;
  }
}
