package hik.pm.service.universalloading;

public final class BuildConfig {
}
