/*
 * Abstract activity base that adds nothing to PttActivity2; subclasses get its behaviour
 * unchanged.
 */
package app.talnedor.base;

import com.milalia.eptt.android.PttActivity2;

public abstract class BaseEpttComponent extends PttActivity2 {
}
