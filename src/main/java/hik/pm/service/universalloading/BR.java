/*
 * Property ids compared and sent by this module's bindings when fields change.
 */
package hik.pm.service.universalloading;

public class BR {
  public static final int ALL = 0;

  public static final int SETTING_VIEW_MODEL = 2;

  public static final int UNIVERSAL_VIEW_MODEL = 46;
}
