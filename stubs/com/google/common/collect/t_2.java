package com.google.common.collect;

import java.util.AbstractList;
import java.util.ArrayList;

/** Stand-in for guava's ImmutableList (minified t_2): its Builder (a_2). */
public abstract class t_2<E> extends AbstractList<E> {
  public static final class a_2<E> {
    private final ArrayList<E> items = new ArrayList<>();

    public a_2<E> c(E item) {
      items.add(item);
      return this;
    }

    public m0_2<E> e() {
      return new m0_2<>(items.toArray());
    }
  }
}
