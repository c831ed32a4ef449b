package com.adcolony.sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for an AdColony holder (minified z1_2) of the UTF-8 charset. */
public final class z1_2 {
  public static final Charset a = StandardCharsets.UTF_8;
}
