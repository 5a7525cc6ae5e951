/*
 * Abstract base that adds nothing to DpadPttActivity2 and inherits its behaviour unchanged.
 */
package app.dpad.base2;

import com.milalia.eptt.android.dpad.DpadPttActivity2;

public abstract class DpadBase extends DpadPttActivity2 {
}
