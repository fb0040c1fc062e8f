package hik.pm.frame.gaia.extensions;

public final class BuildConfig {
}
