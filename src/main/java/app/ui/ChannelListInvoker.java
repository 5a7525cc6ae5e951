package app.ui;

import kotlin.jvm.internal.Intrinsics;

import app.channels.ChannelSortCallback;
import app.color.DispatchRunnable;
import com.milalia.eptt.android.fragment.ChannelListFragment;
import androidx.recyclerview.widget.ItemTouchHelper;

public final class ChannelListInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ChannelListFragment fragment;

    public ChannelListInvoker(ChannelListFragment channelListFragment, int i7) {
        kind = i7;
        fragment = channelListFragment;
    }

    @Override
    public final Object invoke() {
        // Kind 1 needs userSortDragCallback already set and throws otherwise. Kind 0 uses the
        // swipe callback.
        switch (kind) {
            case 1:
                ChannelSortCallback userSortDragCallback = fragment.userSortDragCallback;
                if (userSortDragCallback != null) {
                    return new ItemTouchHelper(userSortDragCallback);
                }
                Intrinsics.throwUninitializedPropertyAccessException("userSortDragCallback");
                throw null;
            case 0:
                return new ItemTouchHelper(fragment.getSwipeCallBack());
            default:
                ChannelListFragment fragment = this.fragment;
                Integer value = (Integer)fragment.getPermissionViewModel().getPositionData().getValue();
                // With no stored position nothing is posted. A value is handled later through the
                // fragment's handler.
                if (value != null) {
                    int num = value.intValue();
                    fragment.handler.post(new DispatchRunnable(fragment, num, 1));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
