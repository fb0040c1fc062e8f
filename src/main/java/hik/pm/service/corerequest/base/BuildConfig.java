package hik.pm.service.corerequest.base;

public final class BuildConfig {
}
