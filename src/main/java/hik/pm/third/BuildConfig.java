package hik.pm.third;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
