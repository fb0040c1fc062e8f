package hik.pm.service.corerequest.smartlock;

public final class BuildConfig {
}
