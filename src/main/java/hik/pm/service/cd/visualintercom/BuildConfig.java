package hik.pm.service.cd.visualintercom;

public final class BuildConfig {
}
