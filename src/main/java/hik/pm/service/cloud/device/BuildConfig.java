package hik.pm.service.cloud.device;

public final class BuildConfig {
}
