/*
 * Static s_2 holders: one fixed at class load, one mutable, initially null.
 */
package app.session;

import android.support.v4.media.session.s_2;

public abstract class MediaSessionState {
    public static final s_2 EMPTY_TOKEN = new s_2(null, null, null, 12);
    public static s_2 activeToken = null;
}
