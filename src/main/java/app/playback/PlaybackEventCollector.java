/*
 * Receives values from a flow and turns them into playback commands on a DpadPlayBackFragment. The
 * int given to the constructor fixes the mode: mode 0 treats each emitted value as a ScreenAction,
 * and any other mode treats it as a KeyEventData. A screen action can start recording deletion
 * through the fragment's trash handler. A key event can step playback forward or back, or toggle
 * it with the key that the fragment's DpadDevice reports. emit finishes at once and returns Unit.
 */
package app.playback;

import app.events.FlowCollector;
import app.util.StringUtils;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.playback.DpadPlayBackFragment;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.jcommon.Debugger;
import kotlin.coroutines.Continuation;
import input.KeyEventData;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackEventCollector implements FlowCollector {

    // Selects whether screen actions or key events are handled
    public final int variant;
    public final DpadPlayBackFragment fragment;

    public PlaybackEventCollector(DpadPlayBackFragment dpadPlayBackFragment, int i) {
        this.variant = i;
        this.fragment = dpadPlayBackFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                ScreenAction screenAction = (ScreenAction) obj;
                Debugger.i("DpadPlayFrag", " observeScreenAction screenAction = "+screenAction);
                switch (screenAction) {
                    case DeleteRecordings:
                        DpadPlayBackFragment dpadPlayBackFragment = this.fragment;
                        // The callback is a PlaybackToolbarAction with variant 2, whose invoke
                        // navigates to RecentList; every other ScreenAction is only logged.
                        dpadPlayBackFragment.onTrashClicked(new PlaybackToolbarAction(dpadPlayBackFragment, 2));
                        break;
                    default:
                        break;
                }
                return Unit.INSTANCE;
            // Every variant other than 0 lands here, so the cast fails with a ClassCastException
            // if the flow emits anything but KeyEventData.
            default:
                KeyEventData keyEventData = (KeyEventData) obj;
                StringUtils.infoWithInt(keyEventData.keyCode, "processKeyCode keyCode=", "DpadPlayFrag");
                DpadPlayBackFragment dpadPlayBackFragment2 = this.fragment;
                DpadDevice dpadDevice = dpadPlayBackFragment2.dpadDevice;
                // This throws when the fragment's dpadDevice has not been set, before any key code
                // is compared.
                if (dpadDevice == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                    throw null;
                }
                int i = keyEventData.keyCode;
                // The fixed codes are checked first: 22 goes forward and 21 reverses, so a device
                // whose button2KeyCode returns 22 or 21 never reaches the play or pause toggle.
                if (i == 22) {
                    dpadPlayBackFragment2.forwardPlayBack();
                } else {
                    if (dpadDevice == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                        throw null;
                    }
                    if (i == 21) {
                        dpadPlayBackFragment2.reversePlayBack();
                    } else {
                        if (dpadDevice == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dpadDevice");
                            throw null;
                        }
                        if (i == dpadDevice.button2KeyCode()) {
                            dpadPlayBackFragment2.playOrPausePlayBack();
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
