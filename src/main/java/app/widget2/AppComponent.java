/*
 * Abstract PttActivity2 subtype that declares no members of its own.
 */
package app.widget2;

import com.milalia.eptt.android.PttActivity2;

public abstract class AppComponent extends PttActivity2 {
}
