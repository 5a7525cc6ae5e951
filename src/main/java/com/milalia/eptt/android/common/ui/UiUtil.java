package com.milalia.eptt.android.common.ui;

/**
 * The app's UI helper as the message-receiver screens take it (ReceiveCapabilities reads the
 * default one, UiUtilProvider.DEFAULT). Nothing in the app calls into it.
 */
public final class UiUtil {
    UiUtil() {
    }
}
