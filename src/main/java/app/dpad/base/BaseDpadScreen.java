/*
 * Abstract base with no members of its own that adds nothing to DpadPttActivity2.
 */
package app.dpad.base;

import com.milalia.eptt.android.dpad.DpadPttActivity2;

public abstract class BaseDpadScreen extends DpadPttActivity2 {
}
