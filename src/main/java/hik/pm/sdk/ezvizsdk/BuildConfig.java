package hik.pm.sdk.ezvizsdk;

public final class BuildConfig {
}
