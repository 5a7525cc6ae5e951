/*
 * Abstract base that adds nothing to DpadPttActivity2 and inherits its behaviour unchanged.
 */
package app.dpad.legacy;

import com.milalia.eptt.android.dpad.DpadPttActivity2;

public abstract class DpadLegacyBase extends DpadPttActivity2 {
}
