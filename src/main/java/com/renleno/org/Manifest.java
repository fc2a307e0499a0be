/*
 * Exposes the app's custom JPush message permission name as a string constant.
 */
package com.renleno.org;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.renleno.org.permission.JPUSH_MESSAGE";
  }
}
