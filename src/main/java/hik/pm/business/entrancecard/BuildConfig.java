package hik.pm.business.entrancecard;

public final class BuildConfig {
}
