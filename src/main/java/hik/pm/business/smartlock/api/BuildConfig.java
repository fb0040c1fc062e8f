package hik.pm.business.smartlock.api;

public final class BuildConfig {
}
