package hik.pm.business.alarmhost;

public final class BuildConfig {
}
