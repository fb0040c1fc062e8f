package hik.pm.service.adddevice;

public final class BuildConfig {
}
