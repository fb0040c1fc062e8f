package com.talnotro.playersdk;

public final class BuildConfig {
}
