package hik.pm.business.augustus.video.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
