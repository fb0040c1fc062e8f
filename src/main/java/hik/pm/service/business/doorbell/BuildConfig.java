package hik.pm.service.business.doorbell;

public final class BuildConfig {
}
