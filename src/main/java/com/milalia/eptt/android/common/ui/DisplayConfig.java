package com.milalia.eptt.android.common.ui;

/**
 * The display settings that list rows read through {@link DisplayDefaults#config}. Nothing in the
 * tree implements it yet; its readers only fetch it.
 */
public interface DisplayConfig {
}
