package hik.pm.business.combustiblegas;

public final class BuildConfig {
}
