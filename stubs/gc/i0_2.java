package gc;

/** Stand-in for Crashlytics' SessionReportingCoordinator (minified gc.i0_2), used as a type. */
public final class i0_2 {
}
