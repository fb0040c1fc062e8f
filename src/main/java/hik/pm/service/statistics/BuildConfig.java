package hik.pm.service.statistics;

public final class BuildConfig {
}
