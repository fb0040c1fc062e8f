package hik.pm.service.ezviz.sdkextensions;

public final class BuildConfig {
}
