package com.zalnoren.topgunbasketball;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
