package com.gardavo.Aquapop;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
