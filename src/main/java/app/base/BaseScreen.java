/*
 * Abstract base with no members of its own that adds nothing to PttActivity2.
 */
package app.base;

import com.milalia.eptt.android.PttActivity2;

public abstract class BaseScreen extends PttActivity2 {
}
