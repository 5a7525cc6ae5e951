package menu;

import android.content.Context;

import app.core.CommonUseCase;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-call screen's options-menu state holder (InCallScreenFragment's and
 * DpadInCallScreenFragment's injected inCallHelper / optionsMenuState). The graph builds a new one
 * per injection from the application context and the session's common use case.
 */
public final class OptionsMenuState {
    public final Context context;
    public final CommonUseCase commonUseCase;
    /** The screen's option items, filled by the in-call screen and added to the menu on prepare. */
    public List<optionsmenu.OptionsMenuItem> items = new ArrayList<>();

    public OptionsMenuState(Context context, CommonUseCase commonUseCase) {
        this.context = context;
        this.commonUseCase = commonUseCase;
    }

    /** The session's common use case (the in-call screen reads it as cuc). */
    public final CommonUseCase getCuc() {
        return commonUseCase;
    }
}
