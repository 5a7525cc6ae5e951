/*
 * Abstract subclass of DpadPttActivity2 that declares no members of its own.
 */
package app.dpad3;

import com.milalia.eptt.android.dpad.DpadPttActivity2;

public abstract class DpadFragmentCompat extends DpadPttActivity2 {
}
