package hik.pm.service.network.config;

public final class BuildConfig {
}
