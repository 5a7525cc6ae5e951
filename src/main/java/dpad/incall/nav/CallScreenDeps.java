package dpad.incall.nav;

import runtime.Checks;
import app.core.CallManagerUseCase;

import com.milalia.eptt.android.navigation.ESChatNavigation;

/**
 * Both collaborators are checked non-null at construction, so readers can use the fields without
 * checking again.
 */
public final class CallScreenDeps {
    public final CallManagerUseCase callManagerUseCase;
    public final ESChatNavigation navigation;

    public CallScreenDeps(CallManagerUseCase callManagerUseCase, ESChatNavigation eSChatNavigation) {
        Checks.checkParameter("callManagerUseCase", callManagerUseCase);
        Checks.checkParameter("navigation", eSChatNavigation);
        this.callManagerUseCase = callManagerUseCase;
        this.navigation = eSChatNavigation;
    }
}
