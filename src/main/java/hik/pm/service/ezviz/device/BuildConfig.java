package hik.pm.service.ezviz.device;

@SuppressWarnings("all")
public final class BuildConfig {
}
