/*
 * Reports whether OAuth is on for the chat manager of the bound service. Before answering, it logs
 * the manager's flag, whether the current configuration has valid OAuth settings, and the OAuth
 * URL and method. The answer depends only on the manager's isOauth flag; the configuration check
 * only goes into the log. If the service is unbound or its manager is null, the answer is false.
 */
package app.core;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;

import app.injection.ServiceBinder;
import app.util.StringUtils;

public final class OauthStateChecker {
    public final CommonUseCase useCase;

    public OauthStateChecker(CommonUseCase commonUseCase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        this.useCase = commonUseCase;
    }

    /** Whether OAuth sign-in is on (PttActivityEventHandler's error branch): isOauthActive(). */
    public final boolean isEnabled() {
        return isOauthActive();
    }

    public final boolean isOauthActive() {
        Boolean bool = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                if (eSChatManager != null) {
                    boolean oauth = eSChatManager.isOauth;
                    // The configuration is read through the injected use case, and this is the
                    // only place the class uses it.
                    boolean validOAuthConfig = Helpers.isValidOAuthConfig(this.useCase.configurationManager.getConfiguration());
                    String oauthUrl = eSChatManager.getOauthUrl();
                    String oauthMethod = eSChatManager.getOauthMethod();
                    Debugger.s("OUC",
                            StringUtils.newBuilder("isOauthActive isOauth=", oauth, " configHasOauthField=", validOAuthConfig,
                            " oauthUrl=").append(oauthUrl).append(" oauthMethod=").append(oauthMethod).toString());
                    // The flag is read from the manager again instead of reusing the local oauth
                    // value logged above.
                    bool = Boolean.valueOf(eSChatManager.isOauth);
                }
            }
        }
        // areEqual against TRUE turns a null bool into false without unboxing it.
        return kotlin.jvm.internal.Intrinsics.areEqual(bool, Boolean.TRUE);
    }
}
