/*
 * Bridges the platform's OnBackAnimationCallback to BackAnimationCallbacks, wrapping each
 * BackEvent in a BackEventCompat.
 */
package backanim;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

public final class BackAnimationAdapter implements OnBackAnimationCallback
{
    public final BackAnimationOwner owner;
    public final BackAnimationCallbacks callbacks;

    public BackAnimationAdapter(BackAnimationOwner owner, BackAnimationCallbacks callbacks)
    {
        this.owner = owner;
        this.callbacks = callbacks;
    }


    public void onBackCancelled()
    {
        if(owner.callback != null)
        {
            callbacks.cancelBack();
        }
    }

    /**
     * Invoke is forwarded whether or not owner.callback is set, whereas start, progress and cancel
     * are dropped while it is null.
     */
    public void onBackInvoked()
    {
        callbacks.invokeBack();
    }

    public void onBackProgressed(BackEvent event)
    {
        if(owner.callback != null)
        {
            callbacks.updateBack(new BackEventCompat(event));
        }
    }

    public void onBackStarted(BackEvent event)
    {
        if(owner.callback != null)
        {
            callbacks.startBack(new BackEventCompat(event));
        }
    }

}
