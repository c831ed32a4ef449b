package gc;

import java.io.File;

/** Stand-in for Crashlytics' CrashlyticsReportWithSessionId (minified gc.y_2): session id c() and report file b(). */
public final class y_2 {
  private final String sessionId;
  private final File reportFile;

  public y_2(String sessionId, File reportFile) {
    this.sessionId = sessionId;
    this.reportFile = reportFile;
  }

  public String c() {
    return sessionId;
  }

  public File b() {
    return reportFile;
  }
}
