package hik.pm.tool.mobileutility;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
