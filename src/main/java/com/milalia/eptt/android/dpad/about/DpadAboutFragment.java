/*
 * Styles the about screen for the directional-pad build and wires its back and soft-key handling
 * on top of the shared about fragment. After the parent call in onViewCreated, the toolbar is
 * adjusted, the user and device card values get a plain style and the legal section entries get a
 * link style. The same method then registers the soft-key listener and a menu soft-key action.
 * Back handling uses the single callback held in a field and handed out by getBackPressedCallback,
 * and onDestroyView clears the soft-key listener again.
 */
package com.milalia.eptt.android.dpad.about;

import app.backpress.MultiBackCallback;
import app.backpress.ViewActionLambda;

import textstyle.TextStyleUtil;

import app.telemetry.ViewUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.milalia.eptt.android.dpad.KyoceraSoftKeyManager;
import com.milalia.eptt.android.dpad.DpadUiUtilKt;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.fragment.AboutFragment;

import app.binding.SixTextBinding;
import app.binding.TitleBaseBinding;
import app.binding.DeviceCardBinding;

import androidx.activity.OnBackPressedCallback;

import kotlin.jvm.internal.Intrinsics;

public final class DpadAboutFragment extends AboutFragment {

    public ESChatToolbarController toolbarController;
    /**
     * Created once with the fragment and returned by every getBackPressedCallback call, so
     * whatever registers it always gets this same instance.
     */
    public final MultiBackCallback menuProvider = new MultiBackCallback(0, this);

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = getBinding().toolbar;
        // Each checkNotNullExpressionValue throws a NullPointerException naming the view if the
        // binding lacks it, so a layout change that drops one of these views fails here rather
        // than silently skipping its style.
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        ViewUtils.adjustToolbar(toolbar);

        // The user card's four text values all take the plain style.
        DeviceCardBinding userInfo = getBinding().configCard.bodyBinding;
        TextView aboutUsernameVal = userInfo.detailText;
        Intrinsics.checkNotNullExpressionValue(aboutUsernameVal, "aboutUsernameVal");
        TextStyleUtil.applyPlainStyle(aboutUsernameVal);
        TextView aboutFullNameVal = userInfo.labelText;
        Intrinsics.checkNotNullExpressionValue(aboutFullNameVal, "aboutFullNameVal");
        TextStyleUtil.applyPlainStyle(aboutFullNameVal);
        TextView aboutCustomerVal = userInfo.titleText;
        Intrinsics.checkNotNullExpressionValue(aboutCustomerVal, "aboutCustomerVal");
        TextStyleUtil.applyPlainStyle(aboutCustomerVal);
        TextView serverVal = userInfo.footerText;
        Intrinsics.checkNotNullExpressionValue(serverVal, "serverVal");
        TextStyleUtil.applyPlainStyle(serverVal);

        // The device card's two values take the same plain style as the user card.
        TitleBaseBinding deviceInfo = getBinding().deviceCard.deviceBody;
        TextView aboutHardwareVal = deviceInfo.title;
        Intrinsics.checkNotNullExpressionValue(aboutHardwareVal, "aboutHardwareVal");
        TextStyleUtil.applyPlainStyle(aboutHardwareVal);
        TextView aboutAndroidVal = deviceInfo.subtitle;
        Intrinsics.checkNotNullExpressionValue(aboutAndroidVal, "aboutAndroidVal");
        TextStyleUtil.applyPlainStyle(aboutAndroidVal);

        // The legal section's five entries take the link style rather than the plain one used for
        // both cards above.
        SixTextBinding appInfo = getBinding().legalCard.legalSection;
        TextView aboutVersionVal = appInfo.footerText;
        Intrinsics.checkNotNullExpressionValue(aboutVersionVal, "aboutVersionVal");
        TextStyleUtil.applyLinkStyle(aboutVersionVal);
        TextView aboutWebSite = appInfo.hintText;
        Intrinsics.checkNotNullExpressionValue(aboutWebSite, "aboutWebSite");
        TextStyleUtil.applyLinkStyle(aboutWebSite);
        TextView aboutLicenseInfo = appInfo.labelText;
        Intrinsics.checkNotNullExpressionValue(aboutLicenseInfo, "aboutLicenseInfo");
        TextStyleUtil.applyLinkStyle(aboutLicenseInfo);
        TextView aboutPrivacyPolicy = appInfo.secondaryText;
        Intrinsics.checkNotNullExpressionValue(aboutPrivacyPolicy, "aboutPrivacyPolicy");
        TextStyleUtil.applyLinkStyle(aboutPrivacyPolicy);
        TextView aboutLegalNotice = appInfo.valueText;
        Intrinsics.checkNotNullExpressionValue(aboutLegalNotice, "aboutLegalNotice");
        TextStyleUtil.applyLinkStyle(aboutLegalNotice);

        // Soft keys are routed to the shared manager only while the view exists; the null
        // registration in onDestroyView is the matching undo, and the two calls must stay paired
        // or the registration stays in place after the view is gone.
        DpadUiUtilKt.setKyoceraSoftKeyListener(this, KyoceraSoftKeyManager.INSTANCE);
        // Binds the menu soft key to an action built from this fragment.
        DpadUiUtilKt.kyoceraMenuSoftKey(this, new ViewActionLambda(0, this));
    }

    @Override
    public final OnBackPressedCallback getBackPressedCallback() {
        return menuProvider;
    }

    @Override
    public final void onDestroyView() {
        // flag that the superclass implementation would set
        super.onDestroyView(); // Fragment.mCalled = true
        getBinding().S();
        // Clears the soft-key listener set in onViewCreated, after the binding call above.
        DpadUiUtilKt.setKyoceraSoftKeyListener(this, null);
    }
}
