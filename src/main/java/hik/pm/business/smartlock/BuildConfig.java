package hik.pm.business.smartlock;

public final class BuildConfig {
}
