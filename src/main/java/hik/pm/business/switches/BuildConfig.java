package hik.pm.business.switches;

public final class BuildConfig {
}
