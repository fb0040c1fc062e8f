package com.talnotro.audioenginesdk;

public final class BuildConfig {
}
