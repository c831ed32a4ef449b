/*
 * Lazily builds one shared pool sized by processors; Firebase's background pool has four threads.
 */
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import javax.inject.Provider;

/** Stand-in for Firebase's ExecutorsRegistrar: its lazily made background executor (a). */
public final class ExecutorsRegistrar {
  public static final Provider<ScheduledExecutorService> a = new Provider<ScheduledExecutorService>() {
    private ScheduledExecutorService executor;

    @Override
    public synchronized ScheduledExecutorService get() {
      if (executor == null) {
        executor = Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
      }
      return executor;
    }
  };
}
