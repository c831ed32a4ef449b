package w7;

import android.util.SparseArray;
import com.google.android.exoplayer2.e1_2;

/** Stand-in for ExoPlayer's AnalyticsListener (minified w7.b_2): empty defaults, as in ExoPlayer. */
public interface b_2 {
  default void q0() {}

  default void v0() {}

  default void W() {}

  default void x0() {}

  default void y0() {}

  default void R() {}

  default void L(e1_2 player, b_3 events) {}

  /** AnalyticsListener.Events: the flags and the event times by flag. */
  final class b_3 {
    public final fa.k_2 flags;
    public final SparseArray<Object> eventTimes;

    public b_3(fa.k_2 flags, SparseArray<Object> eventTimes) {
      this.flags = flags;
      this.eventTimes = eventTimes;
    }
  }
}
