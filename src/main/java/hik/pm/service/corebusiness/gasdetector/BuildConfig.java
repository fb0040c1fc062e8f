package hik.pm.service.corebusiness.gasdetector;

public final class BuildConfig {

}
