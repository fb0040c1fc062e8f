package hik.pm.business.isapialarmhost.api;

public final class BuildConfig {
}
