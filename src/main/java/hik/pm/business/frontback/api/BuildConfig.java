package hik.pm.business.frontback.api;

public final class BuildConfig {
}
