package app.dpad.permissions;

import actions.ActionGroupBuilder;
import actions.ScreenActionBuilder;

import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ScreenAction;

/**
 * Kind 0 builds the action group. Kinds 1 through 4 and the default each configure one action.
 */
public final class PttButtonActionBuilder implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final HeadsetMonitor owner;

    public PttButtonActionBuilder(HeadsetMonitor headsetMonitor, int kind) {
        this.kind = kind;
        this.owner = headsetMonitor;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ActionGroupBuilder actionGroupBuilder = (ActionGroupBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionGroupBuilder, "$this$action_group");
                // The group takes the PttButtonSetting screen id.
                actionGroupBuilder.id = ESChatScreen.PttButtonSetting.getId();
                HeadsetMonitor headsetMonitor = this.owner;
                // The order of these calls sets the order of the actions, because no position is
                // set in this builder.
                actionGroupBuilder.action(new PttButtonActionBuilder(headsetMonitor, 1));
                actionGroupBuilder.action(new PttButtonActionBuilder(headsetMonitor, 2));
                actionGroupBuilder.action(new PttButtonActionBuilder(headsetMonitor, 3));
                actionGroupBuilder.action(new PttButtonActionBuilder(headsetMonitor, 4));
                actionGroupBuilder.action(new PttButtonActionBuilder(headsetMonitor, 5));
                break;
            case 1:
                ScreenActionBuilder screenActionBuilder = (ScreenActionBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenActionBuilder, "$this$action");
                ScreenAction screenAction = ScreenAction.ScanBle;
                screenActionBuilder.id = screenAction.getId();
                screenActionBuilder.title = screenAction.getTitle();
                // The builder kind and the HeadsetCondition kind differ. The pairs are 1 with 1, 2
                // with 0, 3 with 4, 4 with 2 and default with 3, so renumbering one side must keep
                // these pairs.
                screenActionBuilder.enabledCheck = new HeadsetCondition(this.owner, 1);
                break;
            case 2:
                ScreenActionBuilder screenActionBuilder2 = (ScreenActionBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenActionBuilder2, "$this$action");
                ScreenAction screenAction2 = ScreenAction.StopScanBle;
                screenActionBuilder2.id = screenAction2.getId();
                screenActionBuilder2.title = screenAction2.getTitle();
                screenActionBuilder2.enabledCheck = new HeadsetCondition(this.owner, 0);
                break;
            case 3:
                ScreenActionBuilder screenActionBuilder3 = (ScreenActionBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenActionBuilder3, "$this$action");
                // Added third in the group, before both filter actions. BluetoothScreenActionMap
                // numbers it 5, after them.
                ScreenAction screenAction3 = ScreenAction.ShowBluetoothSettings;
                screenActionBuilder3.id = screenAction3.getId();
                screenActionBuilder3.title = screenAction3.getTitle();
                screenActionBuilder3.enabledCheck = new HeadsetCondition(this.owner, 4);
                break;
            case 4:
                ScreenActionBuilder screenActionBuilder4 = (ScreenActionBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenActionBuilder4, "$this$action");
                ScreenAction screenAction4 = ScreenAction.BondedBleFilterActive;
                screenActionBuilder4.id = screenAction4.getId();
                screenActionBuilder4.title = screenAction4.getTitle();
                screenActionBuilder4.enabledCheck = new HeadsetCondition(this.owner, 2);
                break;
            default:
                ScreenActionBuilder screenActionBuilder5 = (ScreenActionBuilder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenActionBuilder5, "$this$action");
                // Kind 5 and any other kind outside 0 to 4 reach this branch.
                ScreenAction screenAction5 = ScreenAction.BondedFilterDisabled;
                screenActionBuilder5.id = screenAction5.getId();
                screenActionBuilder5.title = screenAction5.getTitle();
                screenActionBuilder5.enabledCheck = new HeadsetCondition(this.owner, 3);
        }
        return kotlin.Unit.INSTANCE;
    }
}
