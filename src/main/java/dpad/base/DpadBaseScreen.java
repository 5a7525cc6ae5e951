/*
 * Abstract screen base that adds nothing to DpadPttActivity2; subclasses inherit its behaviour.
 */
package dpad.base;

import com.milalia.eptt.android.dpad.DpadPttActivity2;

public abstract class DpadBaseScreen extends DpadPttActivity2 {
}
