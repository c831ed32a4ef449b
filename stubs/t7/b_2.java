package t7;

/** Stand-in for DataTransport's SynchronizationGuard (minified t7.b_2): its CriticalSection (a_2). */
public final class b_2 {
  public interface a_2 {
    Object k();
  }
}
