package hik.pm.service.business.accesscontrol;

public final class BuildConfig {
}
