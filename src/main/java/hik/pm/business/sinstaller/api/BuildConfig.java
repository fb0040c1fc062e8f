package hik.pm.business.sinstaller.api;

public final class BuildConfig {
}
