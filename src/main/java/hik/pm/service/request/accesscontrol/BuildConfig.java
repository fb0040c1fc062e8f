package hik.pm.service.request.accesscontrol;

public final class BuildConfig {
}
