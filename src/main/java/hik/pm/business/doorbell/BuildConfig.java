package hik.pm.business.doorbell;

public final class BuildConfig {
}
