/*
 * Abstract activity base that adds nothing to PttActivity2.
 */
package base;

import com.milalia.eptt.android.PttActivity2;

public abstract class EpttBaseActivity extends PttActivity2 {
}
