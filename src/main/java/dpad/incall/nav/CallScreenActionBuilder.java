package dpad.incall.nav;

import actions.ActionGroupBuilder;
import actions.ScreenActionBuilder;
import app.backpress.ViewActionLambda;
import app.callbacks.Consumer2;
import kotlin.jvm.internal.Intrinsics;
import app.core.types.UnitObject;

import com.milalia.eptt.android.navigation.ScreenAction;

/**
 * Two bodies share this class. Id 0 configures an action group, and any other id configures the
 * ShowCallScreen action inside it.
 */
public final class CallScreenActionBuilder implements Consumer2 {
    // Selects which of the merged lambda bodies runs
    public final int $r8$classId;
    public final CallScreenDeps $deps;

    public CallScreenActionBuilder(CallScreenDeps callScreenDeps, int i) {
        this.$r8$classId = i;
        this.$deps = callScreenDeps;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                ActionGroupBuilder actionGroupBuilder = (ActionGroupBuilder) obj;
                Intrinsics.checkNotNullParameter(actionGroupBuilder, "$this$action_group");
                actionGroupBuilder.priority = -2;
                // Id 1 lands in the default branch, so the group holds one ShowCallScreen action
                // built from the same deps.
                actionGroupBuilder.action(new CallScreenActionBuilder(this.$deps, 1));
                return UnitObject.INSTANCE;
            default:
                final CallScreenDeps callScreenDeps = this.$deps;
                ScreenActionBuilder screenActionBuilder = (ScreenActionBuilder) obj;
                Intrinsics.checkNotNullParameter(screenActionBuilder, "$this$action");
                ScreenAction screenAction = ScreenAction.ShowCallScreen;
                screenActionBuilder.id = screenAction.getId();
                screenActionBuilder.title = screenAction.getTitle();
                screenActionBuilder.priority = 10;
                // Visibility is delegated to ViewActionLambda with id 6 over these deps rather
                // than set as a fixed value.
                screenActionBuilder.isVisible = new ViewActionLambda(6, callScreenDeps);
                return UnitObject.INSTANCE;
        }
    }
}
