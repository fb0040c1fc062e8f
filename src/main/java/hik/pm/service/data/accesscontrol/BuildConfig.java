package hik.pm.service.data.accesscontrol;

public final class BuildConfig {
}
