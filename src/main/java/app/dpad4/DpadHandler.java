/*
 * Adds no members of its own; all behaviour comes from the activity class it extends.
 */
package app.dpad4;

import com.milalia.eptt.android.dpad.DpadPttActivity2;

public abstract class DpadHandler extends DpadPttActivity2 {
}
