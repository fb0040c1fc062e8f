package hik.pm.service.corerequest.alarmhost;

public final class BuildConfig {}
