/*
 * Holds one permission name string constant, nested in a permission class.
 */
package com.garvolio.ky;

public final class Manifest {
  public static final class permission {
    public static final String ky="getui.permission.GetuiService.com.garvolio.ky";
  }
}
