package app.navigation.dpad;

import app.actions.Action;
import app.actions.ActionGroupBuilder;
import app.actions.ScreenActionBuilder;
import app.backpress.ViewActionLambda;
import app.callbacks.Consumer2;
import app.core.types.UnitObject;
import app.dispatch.ServiceStateLambda;
import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ScreenAction;

import java.util.ArrayList;

/**
 * Index 0 fills the activation screen's action group. Any other index configures the single action
 * built through that group's invoker.
 */
public final class ActionGroupInvoker implements Consumer2 {

    public final int caseIndex;
    public final ActionTunableHolder owner;

    public ActionGroupInvoker(ActionTunableHolder actionTunableHolder, int n) {
        this.caseIndex = n;
        this.owner = actionTunableHolder;
    }

    @Override
    public final Object invoke(Object object) {
        int _caseIndex = caseIndex;
        switch (_caseIndex) {
            case 0: {
                // Activation screen group: the IMEI action plus clear, quit and help entries
                ActionGroupBuilder actionGroupBuilder = (ActionGroupBuilder) object;
                Intrinsics.checkNotNullParameter(actionGroupBuilder, "$this$action_group");
                actionGroupBuilder.screenId = ESChatScreen.Activation.getId();
                // The group's invoker is a second instance with index 1. It takes the default
                // branch, which sets up the IMEI action with a selector bound to the same owner.
                actionGroupBuilder.setInvoker(new ActionGroupInvoker(this.owner, 1));
                ArrayList<Action> arrayList = actionGroupBuilder.actions;
                ScreenActionBuilder screenActionBuilder = new ScreenActionBuilder();
                // Each builder starts with -1 for id and title and a ServiceStateLambda(1)
                // selector. The ScreenAction then overwrites id and title, while iconRes and
                // subtitle keep the builder's own defaults.
                screenActionBuilder.id = -1;
                screenActionBuilder.title = -1;
                screenActionBuilder.selector = new ServiceStateLambda(1);
                ScreenAction screenAction = ScreenAction.ClearActivationCode;
                screenActionBuilder.id = screenAction.getId();
                screenActionBuilder.title = screenAction.getTitle();
                // Entries are appended in this order, so the list reads clear, quit, help.
                arrayList.add(new Action(screenActionBuilder.id, screenActionBuilder.title, screenActionBuilder.iconRes, screenActionBuilder.subtitle, screenActionBuilder.selector));
                screenActionBuilder = new ScreenActionBuilder();
                screenActionBuilder.id = -1;
                screenActionBuilder.title = -1;
                screenActionBuilder.selector = new ServiceStateLambda(1);
                screenAction = ScreenAction.Quit;
                screenActionBuilder.id = screenAction.getId();
                screenActionBuilder.title = screenAction.getTitle();
                arrayList.add(new Action(screenActionBuilder.id, screenActionBuilder.title, screenActionBuilder.iconRes, screenActionBuilder.subtitle, screenActionBuilder.selector));
                screenActionBuilder = new ScreenActionBuilder();
                screenActionBuilder.id = -1;
                screenActionBuilder.title = -1;
                screenActionBuilder.selector = new ServiceStateLambda(1);
                screenAction = ScreenAction.Help;
                screenActionBuilder.id = screenAction.getId();
                screenActionBuilder.title = screenAction.getTitle();
                arrayList.add(new Action(screenActionBuilder.id, screenActionBuilder.title, screenActionBuilder.iconRes, screenActionBuilder.subtitle, screenActionBuilder.selector));
                return UnitObject.INSTANCE;
            }
            // Every index other than 0 lands here, so object must then be a ScreenActionBuilder.
            default: {
                ScreenActionBuilder screenActionBuilder = (ScreenActionBuilder) object;
                Intrinsics.checkNotNullParameter(screenActionBuilder, "$this$action");
                ScreenAction screenAction = ScreenAction.Imei;
                screenActionBuilder.id = screenAction.getId();
                screenActionBuilder.title = screenAction.getTitle();
                // Only this action gets a selector tied to the owner; the others share a
                // ServiceStateLambda(1).
                screenActionBuilder.selector = new ViewActionLambda(1, this.owner);
                return UnitObject.INSTANCE;
            }
        }
    }
}
