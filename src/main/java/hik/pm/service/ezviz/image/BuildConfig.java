package hik.pm.service.ezviz.image;

public final class BuildConfig {
}
