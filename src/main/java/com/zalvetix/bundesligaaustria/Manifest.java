/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.zalvetix.bundesligaaustria;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.gremateams.simbatanzania.permission.C2D_MESSAGE";
  }
}
