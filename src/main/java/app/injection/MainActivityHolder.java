/*
 * Wraps one PttActivity2 reference in a final field set at construction.
 */
package app.injection;

import com.milalia.eptt.android.PttActivity2;

public final class MainActivityHolder {
    public final PttActivity2 app;

    public MainActivityHolder(PttActivity2 app) {
        this.app = app;
    }
}
