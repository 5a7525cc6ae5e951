/*
 * Holds the call-manager use case and the navigation object that the call-screen builders pass
 * along. The constructor rejects a null for either one before storing them, so both fields are
 * always set.
 */
package dpad.incall.nav;

import kotlin.jvm.internal.Intrinsics;
import app.core.CallManagerUseCase;

import com.milalia.eptt.android.navigation.ESChatNavigation;

public final class CallScreenDeps {
    public final CallManagerUseCase callManagerUseCase;
    public final ESChatNavigation navigation;

    public CallScreenDeps(CallManagerUseCase callManagerUseCase, ESChatNavigation eSChatNavigation) {
        Intrinsics.checkNotNullParameter(callManagerUseCase, "callManagerUseCase");
        Intrinsics.checkNotNullParameter(eSChatNavigation, "navigation");
        this.callManagerUseCase = callManagerUseCase;
        this.navigation = eSChatNavigation;
    }
}
