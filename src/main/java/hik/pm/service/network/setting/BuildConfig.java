package hik.pm.service.network.setting;

public final class BuildConfig {
}
