package backanim;

import backpress.OnBackPressedCallback;

/**
 * Owner of the back-animation callbacks: callback is the back callback whose gesture is in
 * progress, or null while no gesture runs. BackAnimationAdapter forwards start, progress and
 * cancel only while it is set.
 */
public class BackAnimationOwner
{
    public OnBackPressedCallback callback;
}
