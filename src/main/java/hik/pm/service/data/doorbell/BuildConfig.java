package hik.pm.service.data.doorbell;

public final class BuildConfig {
}
