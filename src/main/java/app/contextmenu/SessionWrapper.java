package app.contextmenu;

import checks.RuntimeChecks;
import app.core.CommonUseCase;

/**
 * Holds the session given at construction. A null argument fails the parameter check.
 */
public final class SessionWrapper {
    public final CommonUseCase session;

    public SessionWrapper(CommonUseCase commonUsc) {
        RuntimeChecks.checkParameter("commonUsc", commonUsc);
        this.session = commonUsc;
    }
}
