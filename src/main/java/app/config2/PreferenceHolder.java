/*
 * Static state shared by all callers: a BufferPool built with size 10 and a SharedPreferences
 * reference that starts null.
 */
package app.config2;

import android.content.SharedPreferences;

import com.milalia.eptt.core.common.BufferPool;

public abstract class PreferenceHolder {
    public static final BufferPool cache = new BufferPool(10);
    public static SharedPreferences preferences;
}
