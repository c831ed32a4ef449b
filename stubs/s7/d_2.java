package s7;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/** Stand-in for DataTransport's SQLiteEventStore (minified s7.d_2), kept in memory: events by context and time. */
public final class d_2 {
  private final long maxAgeMs;
  private final List<Object[]> events = new ArrayList<>();

  public d_2(long maxAgeMs) {
    this.maxAgeMs = maxAgeMs;
  }

  public void persist(String context, long timestampMs) {
    events.add(new Object[] {context, timestampMs});
  }

  /** cleanUp: drops the events older than the maximum age; returns how many. */
  public Object C() {
    long oldest = System.currentTimeMillis() - maxAgeMs;
    int removed = 0;
    for (Iterator<Object[]> it = events.iterator(); it.hasNext(); ) {
      if ((long) it.next()[1] < oldest) {
        it.remove();
        removed++;
      }
    }
    return removed;
  }

  /** loadActiveContexts: the contexts that have events. */
  public Iterable<Object> G() {
    LinkedHashSet<Object> contexts = new LinkedHashSet<>();
    for (Object[] event : events) {
      contexts.add(event[0]);
    }
    return contexts;
  }
}
