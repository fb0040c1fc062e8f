package hik.pm.service.sinstaller.message;

public final class BuildConfig {
}
