package app.media;

import java.util.HashMap;

/** Puts four layout tags and their layout ids into a mapper's tag map. */
public final class LayoutMapHelper {
  private LayoutMapHelper() {
  }

  public static void putLayoutIds(int id1, HashMap<String, Integer> map, String tag1, int id2, String tag2,
      int id3, String tag3, int id4, String tag4) {
    map.put(tag1, id1);
    map.put(tag2, id2);
    map.put(tag3, id3);
    map.put(tag4, id4);
  }
}
