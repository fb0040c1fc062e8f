package hik.pm.service.corebusiness.alarmhost;

public final class BuildConfig {
}
