package hik.pm.service.base;

public final class BuildConfig {
}
