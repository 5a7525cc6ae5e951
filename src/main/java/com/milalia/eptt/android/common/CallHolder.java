/*
 * Empty interface used as the type of emergency-action listeners.
 */
package com.milalia.eptt.android.common;

public interface CallHolder {
}
