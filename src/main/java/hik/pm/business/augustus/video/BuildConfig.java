package hik.pm.business.augustus.video;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
