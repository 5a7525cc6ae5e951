/*
 * Callback interface with one argument-less notice that audio state changed.
 */
package com.milalia.eptt.android.service;

public interface AudioStateListener {
    void onStateChanged();
}
