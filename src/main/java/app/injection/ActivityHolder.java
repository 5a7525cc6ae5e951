package app.injection;

import com.milalia.eptt.android.PttActivity2;

/*
 * Holds a reference to the activity.
 */
public final class ActivityHolder {
    /**
     * Set once in the constructor and never reassigned. A null activity is stored as given.
     */
    public final PttActivity2 activity;
    public ActivityHolder(PttActivity2 activity) {
        this.activity = activity;
    }
}
