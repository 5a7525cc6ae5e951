/*
 * Abstract PttActivity2 subtype with no members; subclasses inherit PttActivity2 unchanged.
 */
package activities;

import com.milalia.eptt.android.PttActivity2;

public abstract class BaseHostActivity extends PttActivity2
{

}
