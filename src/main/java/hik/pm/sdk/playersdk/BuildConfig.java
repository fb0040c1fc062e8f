package hik.pm.sdk.playersdk;

public final class BuildConfig {
}
