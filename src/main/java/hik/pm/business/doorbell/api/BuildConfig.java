package hik.pm.business.doorbell.api;

public final class BuildConfig {
}
