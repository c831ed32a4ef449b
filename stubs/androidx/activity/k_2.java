package androidx.activity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import player.PlayItem;

/** Stand-in for R8-merged Kotlin top-level functions under this minified name. */
public final class k_2 {
  private k_2() {
  }

  /** The item's title. */
  public static String k0(PlayItem item) {
    return item.getTitle();
  }

  /** listOf(file). */
  public static List<PlayItem.SubtitleFile> G0(PlayItem.SubtitleFile file) {
    return CollectionsKt.listOf(file);
  }

  /** The item's position. */
  public static Long e0(PlayItem item) {
    return item.getPosition();
  }
}
