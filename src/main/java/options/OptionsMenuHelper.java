package options;

import app.core.CommonUseCase;

/**
 * The group members screen's options-menu helper (GroupMembersFragment's injected optionsMenu).
 * The graph builds a new one per injection around the session's common use case.
 */
public final class OptionsMenuHelper {
    public final CommonUseCase commonUseCase;

    public OptionsMenuHelper(CommonUseCase commonUseCase) {
        this.commonUseCase = commonUseCase;
    }
}
