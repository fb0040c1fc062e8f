package hik.pm.business.combustiblegas.api;

public final class BuildConfig {
}
