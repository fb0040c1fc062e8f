package hik.pm.service.getui.push;

public final class BuildConfig {
}
