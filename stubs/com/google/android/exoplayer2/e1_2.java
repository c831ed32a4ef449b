package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Player (minified e1_2): the nested types the callbacks use. */
public interface e1_2 {
  /** Player.Events: the flags of one onEvents call. */
  final class b_2 {
    public final listeners.Flags flags;

    public b_2(listeners.Flags flags) {
      this.flags = flags;
    }
  }

  /** Player.Listener: every method has an empty default, as in ExoPlayer. */
  interface c_2 {
    default void P(b_2 events) {}

    default void N(r0_2 mediaMetadata) {}

    default void o0(boolean isPlaying) {}

    default void K(m_2 deviceInfo) {}

    default void e(ga.q_2 videoSize) {}

    default void d() {}

    default void L(int reason, d_2 oldPosition, d_2 newPosition) {}
  }

  /** Player.PositionInfo. */
  final class d_2 {
    public final int mediaItemIndex;
    public final long positionMs;

    public d_2(int mediaItemIndex, long positionMs) {
      this.mediaItemIndex = mediaItemIndex;
      this.positionMs = positionMs;
    }
  }
}
