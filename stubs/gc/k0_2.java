package gc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for Crashlytics' executors (minified gc.k0_2): the task continuation executor a. */
public final class k0_2 {
  public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
