package hik.pm.service.corerequest.gasdetector;

public final class BuildConfig {
}
