package androidx.leanback.widget;

/**
 * Stand-in for the part of leanback's SearchOrbView focus animation that R8 merged into
 * SecondsAnimationUpdater: it reaches the package-private setSearchOrbZ.
 */
public final class SearchOrbZ {
  public static void set(SearchOrbView view, float fraction) {
    view.setSearchOrbZ(fraction);
  }
}
