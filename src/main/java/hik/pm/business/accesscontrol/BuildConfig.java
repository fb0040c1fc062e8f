package hik.pm.business.accesscontrol;

public final class BuildConfig {

}
