package hik.pm.service.scanner.device;

public final class BuildConfig {
}
