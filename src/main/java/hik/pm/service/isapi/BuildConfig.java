package hik.pm.service.isapi;

public final class BuildConfig {
}
