package backanim;

import backpress.b_2;

/**
 * Receives the four stages of a back gesture: start, progress, commit and cancel.
 */
public interface BackAnimationCallbacks
{
    void startBack(b_2 event);

    void invokeBack();

    void updateBack(b_2 event);

    void cancelBack();
}
