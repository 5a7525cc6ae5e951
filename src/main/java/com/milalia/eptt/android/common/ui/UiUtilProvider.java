package com.milalia.eptt.android.common.ui;

/** Hands out the app's UI helper. */
public final class UiUtilProvider {
    /** The one UI helper of the app. */
    public static final UiUtil DEFAULT = new UiUtil();

    private UiUtilProvider() {
    }
}
