package r7;

/** Stand-in for DataTransport's WorkInitializer (minified r7.m_2): its event store b and work scheduler c. */
public final class m_2 {
  public final s7.d_2 b;
  public final Scheduler c;

  public m_2(s7.d_2 store, Scheduler scheduler) {
    b = store;
    c = scheduler;
  }

  /** WorkScheduler: schedules the upload of a context. */
  public interface Scheduler {
    void a(Object context, int attemptNumber);
  }
}
