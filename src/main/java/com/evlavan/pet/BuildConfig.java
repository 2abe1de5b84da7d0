package com.evlavan.pet;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
