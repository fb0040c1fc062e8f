package hik.pm.third.reactnative;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
