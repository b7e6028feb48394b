package com.fendatia.game.mem;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
