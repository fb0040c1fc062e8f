package hik.pm.service.corebusiness.switches;

public final class BuildConfig {

}
