package com.google.android.gms.measurement.internal;

import android.util.Log;

/** Stand-in for GMS measurement's service (zzfr): zzay() its log, zzj() the error level, zza() writes a line. */
public final class zzfr {
  private final Logger logger = new Logger();

  public Logger zzay() {
    return logger;
  }

  public static final class Logger {
    public Level zzj() {
      return new Level(Log.ERROR);
    }
  }

  public static final class Level {
    private final int priority;

    Level(int priority) {
      this.priority = priority;
    }

    public void zza(String message) {
      Log.println(priority, "FA", String.valueOf(message));
    }
  }
}
