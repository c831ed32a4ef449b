package rb;

/** Stand-in for an ExoPlayer callback (minified rb.c_2.b_2) that shares ListenerSet.Event's invoke. */
public final class c_2 {
  public interface b_2 {
    void invoke(Object listener);
  }
}
