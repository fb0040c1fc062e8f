package hik.pm.service.appupdate;

public final class BuildConfig {
}
