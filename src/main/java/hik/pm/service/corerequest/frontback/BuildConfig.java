package hik.pm.service.corerequest.frontback;

public final class BuildConfig {
}
