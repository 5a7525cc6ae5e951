/*
 * A no-argument callback for DpadChannelsFragment whose kind, fixed at construction, picks one of
 * three actions. Kinds 0 and 1 return the fragment's view model factory, kinds 2 and 4 open the
 * toolbar drawer, and kind 3 or any other value passes a soft-key press to the channel list view
 * model.
 */
package dpad.channels.callbacks;

import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;

import kotlin.jvm.functions.Function0;

import app.core.types.UnitObject;

public final class ChannelsFragmentAction implements Function0 {

    public final int kind;

    public final DpadChannelsFragment fragment;

    public ChannelsFragmentAction(DpadChannelsFragment dpadChannelsFragment, int i10) {
        this.kind = i10;
        this.fragment = dpadChannelsFragment;
    }

    @Override
    public final Object invoke() {
        // Only kinds 0 and 1 return a real value; every action kind returns UnitObject.INSTANCE.
        switch (this.kind) {
            case 0:
                return this.fragment.getViewModelFactory();
            case 1:
                return this.fragment.getViewModelFactory();
            case 2:
                this.fragment.toolbarController.setDrawerOpen("", true);
                return UnitObject.INSTANCE;
            case 3:
                this.fragment.getChannelListViewModel().handleSoftKey();
                return UnitObject.INSTANCE;
            case 4:
                this.fragment.toolbarController.setDrawerOpen("", true);
                return UnitObject.INSTANCE;
            // Kinds above 4, and negative ones, land here and act like kind 3.
            default:
                this.fragment.getChannelListViewModel().handleSoftKey();
                return UnitObject.INSTANCE;
        }
    }
}
