package hik.pm.service;

public final class BuildConfig {
}
