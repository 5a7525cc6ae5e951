/*
 * Adds Kyocera soft-key handling to the settings screen on d-pad devices, but only while its view
 * exists. onViewCreated builds the settings view first, then registers
 * KyoceraSoftKeyManager.INSTANCE as the soft-key listener and binds the menu soft key to a
 * ViewActionLambda. onDestroyView clears the listener after the superclass teardown, so soft keys
 * stop reaching this fragment.
 */
package com.milalia.eptt.android.dpad.settings;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.View;

import app.backpress.ViewActionLambda;

import com.milalia.eptt.android.dpad.DpadUiUtilKt;
import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.settings.SettingsFragment;

public final class DpadSettingsFragment extends SettingsFragment {
    public ESChatToolbarController toolbarController;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        DpadUiUtilKt.setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE);
        DpadUiUtilKt.kyoceraMenuSoftKey(this, new ViewActionLambda(7, this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        DpadUiUtilKt.setKyoceraSoftKeyListener(this, null);
    }
}
