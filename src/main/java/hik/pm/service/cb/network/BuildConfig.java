package hik.pm.service.cb.network;

public final class BuildConfig {
}
