/*
 * Abstract base that adds nothing to DpadPttActivity2; subclasses inherit its behaviour unchanged.
 */
package app.dpad2;

import com.milalia.eptt.android.dpad.DpadPttActivity2;

public abstract class NavigationBase extends DpadPttActivity2 {

}
