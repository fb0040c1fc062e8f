package com.talnotro.openssl;

public final class BuildConfig {
}
