/*
 * Wraps one of several fragment operations as a no-argument Kotlin function, so a
 * DpadPlayBackFragment command can be handed on as a callback. The variant given at construction
 * picks the operation that each invoke runs. The fragment's fields are read only when invoke is
 * called, so they must be set by then.
 */
package app.playback;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.playback.DpadPlayBackFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackToolbarAction implements Function0 {

    // Selects which action invoke() performs
    public final int variant;
    public final DpadPlayBackFragment fragment;

    public PlaybackToolbarAction(DpadPlayBackFragment dpadPlayBackFragment, int i) {
        this.variant = i;
        this.fragment = dpadPlayBackFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ESChatToolbarController toolbarController = this.fragment.toolbarController;
                if (toolbarController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                    throw null;
                }
                // Variant 0 opens the toolbar drawer; if toolbarController is missing, this throws
                // instead.
                toolbarController.setDrawerOpen("", true);
                return Unit.INSTANCE;
            case 1:
                this.fragment.playOrPausePlayBack();
                return Unit.INSTANCE;
            // Any variant other than 0 or 1, such as the 2 passed from PlaybackEventCollector,
            // navigates to RecentList, and this throws if navigation has not been set.
            default:
                ESChatNavigation navigation = this.fragment.navigation;
                if (navigation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigation");
                    throw null;
                }
                navigation.navigateTo(ESChatScreen.RecentList);
                return Unit.INSTANCE;
        }
    }
}
