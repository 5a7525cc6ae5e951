/*
 * Serves as the base for D-pad fragments. It holds the navigation, toolbar controller, UI tunables
 * and presence-refresh use case as public fields that are assigned from outside. Each getter
 * returns its field, or, while the field is still null, throws an
 * UninitializedPropertyAccessException naming it. A read that comes too early therefore fails
 * immediately with the field's name, instead of passing null on.
 */
package com.milalia.eptt.android.dpad.di;

import com.milalia.eptt.android.di.base.ESChatDaggerFragment;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatNavigation;

import kotlin.jvm.internal.Intrinsics;

import app.tunables.UiTunables;

public abstract class DpadBaseFragment extends ESChatDaggerFragment {

    public ESChatNavigation navigation;
    public ESChatToolbarController toolbarController;
    public UiTunables uiTunables;

    public RefreshPresenceUseCase refreshPresenceUseCase;

    /**
     * Call only after navigation has been assigned, for example not from code that can run before
     * the field is set.
     */
    public final ESChatNavigation getNavigation() {
        ESChatNavigation navigation = this.navigation;
        if (navigation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigation");
            // The helper always throws; this throw only gives Java a terminating statement so the
            // method needs no return here.
            throw null;
        }
        return navigation;
    }

    public final RefreshPresenceUseCase getRefreshPresenceUseCase() {
        RefreshPresenceUseCase refreshPresenceUseCase = this.refreshPresenceUseCase;
        if (refreshPresenceUseCase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refreshPresenceUseCase");
            throw null;
        }
        return refreshPresenceUseCase;
    }

    public final ESChatToolbarController getToolbarController() {
        ESChatToolbarController toolbarController = this.toolbarController;
        if (toolbarController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
            throw null;
        }
        return toolbarController;
    }

    public final UiTunables getUiTunables() {
        UiTunables uiTunables = this.uiTunables;
        if (uiTunables == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiTunables");
            throw null;
        }
        return uiTunables;
    }
}
