package menu;

import android.content.Context;

import app.core.CommonUseCase;

/**
 * The in-call screen's options-menu state holder (InCallScreenFragment's and
 * DpadInCallScreenFragment's injected inCallHelper / optionsMenuState). The graph builds a new one
 * per injection from the application context and the session's common use case.
 */
public final class OptionsMenuState {
    public final Context context;
    public final CommonUseCase commonUseCase;

    public OptionsMenuState(Context context, CommonUseCase commonUseCase) {
        this.context = context;
        this.commonUseCase = commonUseCase;
    }
}
