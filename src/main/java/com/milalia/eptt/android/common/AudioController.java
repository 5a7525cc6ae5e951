/*
 * Interface with no methods, used as the type of other-event listeners.
 */
package com.milalia.eptt.android.common;

public interface AudioController {
}
