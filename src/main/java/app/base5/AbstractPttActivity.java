/*
 * Abstract activity base that declares no members beyond those PttActivity2 provides.
 */
package app.base5;

import com.milalia.eptt.android.PttActivity2;

public abstract class AbstractPttActivity extends PttActivity2
{
}
