package hik.pm.business.videocall.api;

public final class BuildConfig {
}
