package com.google.common.collect;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Stand-in for guava's ImmutableList (minified t_2): its empty iterator c (b_2) and Builder (a_2). */
public abstract class t_2<E> extends AbstractList<E> {
  public static final b_2 c = new b_2();

  public static final class b_2 implements Iterator<Object> {
    @Override
    public boolean hasNext() {
      return false;
    }

    @Override
    public Object next() {
      throw new NoSuchElementException();
    }
  }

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
