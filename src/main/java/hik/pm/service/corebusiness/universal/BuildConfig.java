package hik.pm.service.corebusiness.universal;

public final class BuildConfig {

}
