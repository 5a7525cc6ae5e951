/*
 * Empty abstract subclass of DpadPttActivity2; it adds no members or behavior of its own.
 */
package app.dpad5;

import com.milalia.eptt.android.dpad.DpadPttActivity2;

public abstract class DpadBase extends DpadPttActivity2 {
}
