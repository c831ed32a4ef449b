package f9;

/** Stand-in for an ExoPlayer source listener (minified f9.z_2): its event (a_2) shares ListenerSet.Event's invoke. */
public final class z_2 {
  public interface a_2 {
    void invoke(Object listener);
  }
}
