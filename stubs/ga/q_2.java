package ga;

/** Stand-in for ExoPlayer's VideoSize (minified ga.q_2), passed through as it is. */
public final class q_2 {
}
