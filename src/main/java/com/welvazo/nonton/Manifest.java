/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.welvazo.nonton;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.welvazo.nonton.permission.C2D_MESSAGE";
  }
}
