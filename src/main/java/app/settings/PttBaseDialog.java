/*
 * Abstract base that adds nothing to PttActivity2; subclasses inherit it unchanged.
 */
package app.settings;

import com.milalia.eptt.android.PttActivity2;

public abstract class PttBaseDialog extends PttActivity2 {
}
