/*
 * Receives the four phases of a predictive back gesture: start, progress, commit, cancel.
 */
package backanim;

import androidx.activity.BackEventCompat;

public interface BackAnimationCallbacks
{
    void startBack(BackEventCompat event);

    void invokeBack();

    void updateBack(BackEventCompat event);

    void cancelBack();
}
