package hik.pm.business.sinstaller;

public final class BuildConfig {
}
