/*
 * Empty interface that declares no behaviour of its own.
 */
package com.milalia.eptt.android.common;

public interface EventMarker {
}
