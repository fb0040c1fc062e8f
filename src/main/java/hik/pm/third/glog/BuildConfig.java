package hik.pm.third.glog;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
