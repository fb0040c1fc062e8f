package hik.pm.sdk.intercomsdk;

public final class BuildConfig {
}
