package hik.pm.business.visualintercom;

public final class BuildConfig {
}
