package w7;

import android.util.SparseArray;

/** Stand-in for ExoPlayer's DefaultAnalyticsCollector (minified w7.v_2): its event times by flag. */
public final class v_2 {
  public final SparseArray<Object> f = new SparseArray<>();
}
