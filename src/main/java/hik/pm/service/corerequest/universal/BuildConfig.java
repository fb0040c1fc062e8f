package hik.pm.service.corerequest.universal;

public final class BuildConfig {
}
