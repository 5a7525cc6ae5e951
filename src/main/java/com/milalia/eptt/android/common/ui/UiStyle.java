package com.milalia.eptt.android.common.ui;

/**
 * The shared UI style that screens read through {@link UiStyles#current}. Nothing in the tree
 * implements it yet; its readers only fetch it.
 */
public interface UiStyle {
}
