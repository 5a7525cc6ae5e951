/*
 * Abstract PttActivity2 subtype that declares no members of its own.
 */
package app.fragment;

import com.milalia.eptt.android.PttActivity2;

public abstract class AppFragment extends PttActivity2 {
}
