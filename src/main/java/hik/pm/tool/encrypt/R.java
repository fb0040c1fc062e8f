package hik.pm.tool.encrypt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
