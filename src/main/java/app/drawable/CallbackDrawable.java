package app.drawable;

import android.graphics.drawable.Drawable;

/**
 * Drawable which also acts as a Drawable.Callback.
 */
public abstract class CallbackDrawable extends Drawable implements Drawable.Callback, CallStateMachine
{
    /**
     * Each subclass decides how a given Drawable is attached; there is no default.
     */
    public abstract void bindDrawable(Drawable drawable);
}
