package androidx.activity;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

import kotlin.collections.CollectionsKt;
import player.PlayItem;

/**
 * Stand-in for the R8-merged static helpers that the code calls as androidx.activity.k_2: each
 * hands on to the library function it was merged from.
 */
public final class k_2 {
  private k_2() {
  }

  /** Room's DBUtil.query: runs the query on the database, copying the cursor when asked. */
  public static Cursor W0(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy) {
    return DBUtil.query(db, query, maybeCopy, null);
  }

  /** Room's CursorUtil.getColumnIndexOrThrow. */
  public static int W(Cursor cursor, String name) {
    return CursorUtil.getColumnIndexOrThrow(cursor, name);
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
