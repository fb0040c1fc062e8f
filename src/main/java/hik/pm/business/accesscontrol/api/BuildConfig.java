package hik.pm.business.accesscontrol.api;

public final class BuildConfig {

}
