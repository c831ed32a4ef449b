package com.adcolony.sdk;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for AdColony's controller (minified j0_2): d() gives it, n() its log, whose d() keeps and prints a line. */
public final class j0_2 {
  private static final j0_2 controller = new j0_2();
  private final Logger logger = new Logger();

  public static j0_2 d() {
    return controller;
  }

  public Logger n() {
    return logger;
  }

  public static final class Logger {
    public final List<String> lines = new ArrayList<>();

    /** A line at a level (0 debug .. 3 error) of a type; printed only when print is set. */
    public synchronized void d(boolean print, String message, int level, int type) {
      String line = level + "/" + type + ": " + message;
      lines.add(line);
      if (print) {
        Log.println(Log.DEBUG + Math.max(0, Math.min(level, 3)), "AdColony", line);
      }
    }
  }
}
