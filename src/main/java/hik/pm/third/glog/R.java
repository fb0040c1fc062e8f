package hik.pm.third.glog;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class string {
    public static final int frame_gaia_kUnknownError = 0x7f110c31;

    private string() {}
  }
}
