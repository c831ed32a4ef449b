package com.google.common.collect;

/** Stand-in for guava's RegularImmutableList (minified m0_2): a list fixed when built. */
public final class m0_2<E> extends t_2<E> {
  private final Object[] items;

  m0_2(Object[] items) {
    this.items = items;
  }

  @Override
  @SuppressWarnings("unchecked")
  public E get(int index) {
    return (E) items[index];
  }

  @Override
  public int size() {
    return items.length;
  }
}
