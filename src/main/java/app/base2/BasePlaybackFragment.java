/*
 * Empty abstract subclass of PttActivity2 that declares no members of its own.
 */
package app.base2;

import com.milalia.eptt.android.PttActivity2;

public abstract class BasePlaybackFragment extends PttActivity2 {
}
