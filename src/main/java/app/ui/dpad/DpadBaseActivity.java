/*
 * Declares an abstract base over DpadPttActivity2 that adds no members of its own.
 */
package app.ui.dpad;

import com.milalia.eptt.android.dpad.DpadPttActivity2;

public abstract class DpadBaseActivity extends DpadPttActivity2 {
}
