package fa;

/** Stand-in for ExoPlayer's FlagSet (minified fa.k_2): the event flags of one round. */
public final class k_2 {
  public final int[] flags;

  public k_2(int... flags) {
    this.flags = flags;
  }
}
