/*
 * Configures the conference-call entry of the contact menu from capability 3 and two flags fixed
 * at construction.
 */
package app.contextmenu;

import com.milalia.eptt.android.R;

import app.core.CommonUseCase;
import app.menu.MenuItem2;

public final class ConferenceMenuItem implements kotlin.jvm.functions.Function1 {
    public final CommonUseCase common;
    public final boolean isBlindTx;
    public final boolean isBlocked;

    public ConferenceMenuItem(CommonUseCase commonUseCase, boolean z, boolean z2) {
        this.common = commonUseCase;
        this.isBlindTx = z;
        this.isBlocked = z2;
    }

    @Override
    public final Object invoke(Object obj) {
        MenuItem2 context_menu = (MenuItem2) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
        context_menu.id = R.id.menu_contact_conference;
        context_menu.titleRes = R.string.menu_host_conference_call;
        // All three conditions must hold, so a false value in either flag disables the entry.
        context_menu.enabled = this.common.hasCapability(3) && this.isBlindTx && this.isBlocked;
        return kotlin.Unit.INSTANCE;
    }
}
