/*
 * Immutable pair of UI tunables and the common use case, used as the owner by ActionGroupInvoker.
 * The constructor throws if either argument is null.
 */
package app.navigation.dpad;

import app.core.CommonUseCase;
import kotlin.jvm.internal.Intrinsics;
import app.tunables.UiTunables;

public final class ActionTunableHolder {

    public final UiTunables uiTunable;
    public final CommonUseCase commonUseCase;

    public ActionTunableHolder(UiTunables uiTunable, CommonUseCase commonUseCase) {
        Intrinsics.checkNotNullParameter(uiTunable, "uiTunable");
        Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        this.uiTunable = uiTunable;
        this.commonUseCase = commonUseCase;
    }
}
