package hik.pm.service.corebusiness.base;

public final class BuildConfig {
}
