package fa;

/** Stand-in for ExoPlayer's ListenerSet (minified fa.p_2): its Event (a_2) and IterationFinishedEvent (b_2). */
public final class p_2 {
  public interface a_2 {
    void invoke(Object listener);
  }

  public interface b_2 {
    void b(Object listener, k_2 flags);
  }
}
