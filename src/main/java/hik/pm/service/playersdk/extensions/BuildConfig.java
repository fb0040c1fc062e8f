package hik.pm.service.playersdk.extensions;

public final class BuildConfig {
}
