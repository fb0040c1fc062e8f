package hik.pm.service.sadpsdk.extensions;

public final class BuildConfig {
}
