/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.bellarel.gooba_6ix9ine;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="com.bellarel.gooba_6ix9ine.permission.C2D_MESSAGE";
  }
}
