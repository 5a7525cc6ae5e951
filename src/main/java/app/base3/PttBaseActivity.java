/*
 * Abstract base that adds nothing to PttActivity2; subclasses inherit it unchanged.
 */
package app.base3;

import com.milalia.eptt.android.PttActivity2;

public abstract class PttBaseActivity extends PttActivity2 {
}
