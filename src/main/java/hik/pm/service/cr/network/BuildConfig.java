package hik.pm.service.cr.network;

public final class BuildConfig {
}
