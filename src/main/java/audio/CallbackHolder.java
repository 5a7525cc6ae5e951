/*
 * Media controller callback that MediaSessionHolder registers in its constructor; it overrides no
 * callback and only keeps the owning holder.
 */
package audio;

import android.support.v4.media.session.MediaControllerCompat;

public final class CallbackHolder extends MediaControllerCompat.Callback {
    public final MediaSessionHolder owner;

    public CallbackHolder(MediaSessionHolder owner) {
        super();
        this.owner = owner;
    }
}
