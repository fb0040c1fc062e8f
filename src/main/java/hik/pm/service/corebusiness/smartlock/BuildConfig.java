package hik.pm.service.corebusiness.smartlock;

public final class BuildConfig {
}
