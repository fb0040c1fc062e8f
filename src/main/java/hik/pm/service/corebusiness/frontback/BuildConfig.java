package hik.pm.service.corebusiness.frontback;

public final class BuildConfig {
}
