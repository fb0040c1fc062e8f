package hik.pm.tool.keystore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
