package hik.pm.business.visualintercom.api;

public final class BuildConfig {
}
