/*
 * Builder lambdas for the email support screen's menu, with index selecting the role. Index 0
 * configures an action group: it sets the screen id, adds a submit action built directly from a
 * ScreenActionBuilder, and passes an index-1 instance to action. Any other index fills a
 * ScreenActionBuilder for the already-activated cancel action. That action's isVisible is an
 * EmailSupportInvoker with index 2.
 */
package emailsupport;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import actions.Action;
import actions.ActionGroupBuilder;
import actions.ScreenActionBuilder;
import app.dispatch.ServiceStateLambda;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;
import com.milalia.eptt.android.navigation.ESChatScreen;
import java.util.ArrayList;

public final class EmailSupportMenuConfig implements Function1 {
    public final int index;
    public final DpadEmailSupport emailSupport;

    public EmailSupportMenuConfig(DpadEmailSupport dpadEmailSupport, int i) {
        this.index = i;
        this.emailSupport = dpadEmailSupport;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                ActionGroupBuilder actionGroupBuilder = (ActionGroupBuilder) obj;
                Intrinsics.checkNotNullParameter(actionGroupBuilder, "$this$action_group");
                actionGroupBuilder.screenId = ESChatScreen.EmailSupport.getId();
                ArrayList arrayList = actionGroupBuilder.actions;
                ScreenActionBuilder screenActionBuilder = new ScreenActionBuilder();
                // The id and title first get -1 and are then overwritten below, so only the final
                // resource values reach the Action.
                screenActionBuilder.id = -1;
                screenActionBuilder.title = -1;
                screenActionBuilder.isVisible = new ServiceStateLambda(1);
                screenActionBuilder.id = R.id.esf_submit_message;
                screenActionBuilder.title = R.string.submit_button;
                screenActionBuilder.icon = R.drawable.esf_submit_selector;
                // order is never assigned here, so the Action gets whatever value the builder's
                // constructor left in it.
                arrayList.add(new Action(screenActionBuilder.id, screenActionBuilder.title, screenActionBuilder.icon, screenActionBuilder.order, screenActionBuilder.isVisible));
                // The nested index-1 instance configures the second action through the default
                // branch.
                actionGroupBuilder.action(new EmailSupportMenuConfig(this.emailSupport, 1));
                return Unit.INSTANCE;
            default:
                ScreenActionBuilder screenActionBuilder2 = (ScreenActionBuilder) obj;
                Intrinsics.checkNotNullParameter(screenActionBuilder2, "$this$action");
                screenActionBuilder2.id = R.id.menu_cancel_if_already_registered;
                screenActionBuilder2.title = R.string.already_activated;
                // EmailSupportInvoker with index 2 returns true only when isRegistered is false.
                screenActionBuilder2.isVisible = new EmailSupportInvoker(this.emailSupport, 2);
                return Unit.INSTANCE;
        }
    }
}
