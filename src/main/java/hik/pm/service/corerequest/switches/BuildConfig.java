package hik.pm.service.corerequest.switches;

public final class BuildConfig {
}
