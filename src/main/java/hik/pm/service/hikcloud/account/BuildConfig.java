package hik.pm.service.hikcloud.account;

public final class BuildConfig {
}
