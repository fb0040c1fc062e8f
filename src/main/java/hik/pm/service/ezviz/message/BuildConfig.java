package hik.pm.service.ezviz.message;

public final class BuildConfig {
}
