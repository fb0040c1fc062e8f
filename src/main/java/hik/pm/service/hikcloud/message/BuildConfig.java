package hik.pm.service.hikcloud.message;

public final class BuildConfig {
}
