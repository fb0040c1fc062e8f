package hik.pm.service.ezviz.account;

public final class BuildConfig {
}
