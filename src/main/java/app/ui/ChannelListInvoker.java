/*
 * Supplies values for a ChannelListFragment, with the kind fixed at construction choosing the
 * branch: kind 0 wraps the fragment's swipe callback in an F_2, kind 1 wraps its user sort drag
 * callback, and any other kind re-posts the saved position to the fragment's handler.
 */
package app.ui;

import app.channels.ChannelSortCallback;
import app.color.DispatchRunnable;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import L0.F_2;

public final class ChannelListInvoker implements V6.a_2 {
    public final int kind;
    public final ChannelListFragment fragment;

    public ChannelListInvoker(ChannelListFragment channelListFragment, int i7) {
        kind = i7;
        fragment = channelListFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                ChannelSortCallback userSortDragCallback = fragment.userSortDragCallback;
                if (userSortDragCallback != null) {
                    return new F_2(userSortDragCallback);
                }
                // A null userSortDragCallback passes the property name to W6.f_2.k and then
                // throws, so kind 1 never returns null.
                W6.f_2.k("userSortDragCallback");
                throw null;
            case 0:
                return new F_2(fragment.getSwipeCallBack());
            default:
                ChannelListFragment fragment = this.fragment;
                Integer value = (Integer)fragment.getPermissionViewModel().getPositionData().getValue();
                // A null position posts nothing. Otherwise a DispatchRunnable is posted through
                // the handler, so it runs later rather than inside this call.
                if (value != null) {
                    int num = value.intValue();
                    fragment.handler.post(new DispatchRunnable(fragment, num, 1));
                }
                return J6.d_2.a;
        }
    }
}
