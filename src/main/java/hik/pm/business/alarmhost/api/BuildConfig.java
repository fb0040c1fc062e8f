package hik.pm.business.alarmhost.api;

public final class BuildConfig {
}
