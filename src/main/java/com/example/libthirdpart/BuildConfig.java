package com.example.libthirdpart;

/**
 * Build flags of the download library module; like the app's BuildConfig, a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
