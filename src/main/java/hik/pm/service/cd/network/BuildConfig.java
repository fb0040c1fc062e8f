package hik.pm.service.cd.network;

public final class BuildConfig {
}
