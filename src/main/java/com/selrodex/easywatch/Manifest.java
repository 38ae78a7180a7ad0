/*
 * Holds the package's custom permission string for receiving push messages.
 */
package com.selrodex.easywatch;

public final class Manifest {
  public static final class permission {
    /**
     * xiao mi push receiver permission
     */
    public static final String MIPUSH_RECEIVE = "com.selrodex.easywatch.permission.MIPUSH_RECEIVE";
  }
}
