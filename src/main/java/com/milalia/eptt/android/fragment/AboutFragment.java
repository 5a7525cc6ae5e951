/*
 * Builds the About screen: a user card, a device card and a legal card with a version line and
 * four link-styled texts, each text with its own AboutClickListener. onCreate registers the
 * multi-back callback with the activity's back dispatcher, onCreateView stores the binding, and
 * onViewCreated fills the cards. getBinding throws until onCreateView has run. User data comes
 * from the bound chat service's live configuration when there is one, and from the injected
 * aboutUseCase otherwise. goToUrl hands a link to any app that can view it and only logs a
 * failure.
 */
package com.milalia.eptt.android.fragment;

import kotlin.jvm.internal.Intrinsics;

import app.di.actions.ViewStateProvider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.backpress.MultiBackCallback;

import app.binding.AboutBinding;
import app.binding.DeviceCardBinding;
import app.binding.SixTextBinding;
import app.binding.TitleBaseBinding;

import com.milalia.eptt.android.di.base.ESChatDaggerFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import app.config.DeviceHardwareConfig;
import app.config.DeviceUserConfig;

import app.core.AttemptCounter;

import app.dispatch2.TypedAdapter;

import app.injection.ServiceBinder;

import streams.AudioLog;

import app.telemetry.ViewUtils;

import app.tunables.UiTunables;

import app.ui.AboutClickListener;

import app.viewstate.AboutViewState;

import app.wrapper2.TypedWrapper;
import com.milalia.eptt.android.R;

public class AboutFragment extends ESChatDaggerFragment implements ViewStateProvider {
    /**
     * Set in onCreateView; read through getBinding, which throws while it is still null.
     */
    public AboutBinding binding;
    public ESChatNavigation navigation;
    public final AboutViewState viewState = AboutViewState.INSTANCE;

    /**
     * first holds the fallback DeviceUserConfig and second a DeviceHardwareConfig; onViewCreated
     * casts both and throws if this field was never set.
     */
    public TypedAdapter aboutUseCase;
    public AttemptCounter useCase;
    public UiTunables preferences;

    /**
     * One instance per fragment, passed to the back dispatcher in onCreate and returned by
     * getBackPressedCallback.
     */
    public final MultiBackCallback backPressedCallback = new MultiBackCallback(7, this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Debugger.i("ABF", "onCreate " + getActivity());
        androidx.activity.ComponentActivity activity = getActivity();
        // With this fragment as lifecycle owner, the dispatcher removes the callback when the
        // fragment is destroyed. With no activity, nothing is registered and only a warning is
        // logged.
        if (activity != null) {
            androidx.activity.OnBackPressedDispatcher onBackPressedDispatcher = activity.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.addCallback(this, getBackPressedCallback());
                return;
            }
        }
        Debugger.w("ABF", "onBackPressedDispatcher.addCallback skip");
    }

    public androidx.activity.OnBackPressedCallback getBackPressedCallback() {
        return backPressedCallback;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        Toolbar toolbar = getBinding().toolbar;
        toolbar.setNavigationIcon(2131230888);
        toolbar.setTitle(getString(2131886110, getString(R.string.app_name)));
        toolbar.setNavigationOnClickListener(new AboutClickListener(this, 5));

        /* user config */
        AboutBinding binding = getBinding();
        DeviceCardBinding userCard = binding.configCard.bodyBinding;
        TypedAdapter aboutUseCase = this.aboutUseCase;
        String noPackageName = null;
        if (aboutUseCase == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("aboutUseCase");
            throw null;
        }
        // A fresh DeviceUserConfig is built only when the service is bound and its binder, chat
        // manager and configuration all exist. Otherwise uConfig stays null and config keeps
        // aboutUseCase.first.
        boolean bound = ServiceBinder.bound;
        DeviceUserConfig config = (DeviceUserConfig) aboutUseCase.first;
        ChatServiceBinder serviceBinder;
        ESChatManager manager;
        Configuration configuration;
        DeviceUserConfig uConfig;
        if (bound && (serviceBinder = ServiceBinder.service) != null && (manager = serviceBinder.service.chatManager) != null
                && (configuration = manager.getConfiguration()) != null) {
            String user = configuration.username;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(user, "username");
            // First and last name are joined with one space, e.g. "Ann" and "Lee" give "Ann Lee";
            // a null part is concatenated as the text null.
            String fullName = configuration.firstname + " " + configuration.lastname;
            String customer = configuration.customer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(customer, "customer");
            String department = configuration.department;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(department, "department");
            String serverName = configuration.serverName;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serverName, "serverName");
            // getClass fails with NullPointerException when aboutUseCase.first is null, before the
            // live configuration replaces it.
            config.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fullName, "fullName");
            uConfig = new DeviceUserConfig(user, fullName, customer, department, serverName);
        } else {
            uConfig = null;
        }
        if (uConfig != null) {
            config = uConfig;
        }

        String customerName = config.customer;
        String departmentName = config.department;
        // When customer and department are equal, only the department label and value are
        // hidden. The department text is still set below.
        if (kotlin.jvm.internal.Intrinsics.areEqual(customerName, departmentName)) {
            TextView aboutDepartmentLabel = userCard.subtitleText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(aboutDepartmentLabel, "aboutDepartmentLabel");
            ViewUtils.hide(aboutDepartmentLabel);

            TextView aboutDepartmentVal = userCard.valueText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(aboutDepartmentVal, "aboutDepartmentVal");
            ViewUtils.hide(aboutDepartmentVal);
        }

        // The card's generic views are mapped as follows: detailText shows the user name,
        // labelText the full name, titleText the customer, valueText the department and footerText
        // the server.
        userCard.detailText.setText(config.userName);

        String fullName = config.fullName;
        userCard.labelText.setText(fullName);

        userCard.titleText.setText(config.customer);

        userCard.valueText.setText(departmentName);

        userCard.footerText.setText(config.server);

        /* device config */
        TitleBaseBinding deviceCard = binding.deviceCard.deviceBody;
        TypedAdapter deviceUseCase = this.aboutUseCase;
        if (deviceUseCase == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("aboutUseCase");
            throw null;
        }
        // Device text comes straight from build constants. For example, MANUFACTURER "Maker" and
        // MODEL "M1" give "Maker M1", and RELEASE "14" with SDK_INT 34 gives "14 (34)".
        String hardware = Build.MANUFACTURER + " " + Build.MODEL;
        String androidRelease = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
        ((DeviceHardwareConfig) deviceUseCase.second).getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hardware, "hardware");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(androidRelease, "androidRelease");
        deviceCard.title.setText(hardware);

        deviceCard.subtitle.setText(androidRelease);

        /* Legal Card */
        SixTextBinding legalCard = binding.legalCard.legalSection;
        legalCard.titleText.setText(getString(2131886495, Integer.valueOf(2024)));

        /* version running */
        Context context = getContext();
        String string;
        // Only when the package name equals this literal id does the version line show two codes,
        // from getVersionCode with false and with true. Any other package, or a null context that
        // makes the name null, uses the one-code string. Each code is cast to int.
        if (kotlin.jvm.internal.Intrinsics.areEqual(context != null ? context.getPackageName() : noPackageName, "com.milalia.eptt.android")) {
            string = getString(2131886196, TypedWrapper.getVersionName(getContext(), false),
                    Integer.valueOf((int) TypedWrapper.getVersionCode(getContext(), false)),
                    Integer.valueOf((int) TypedWrapper.getVersionCode(getContext(), true)));
        } else {
            string = getString(2131886195, TypedWrapper.getVersionName(getContext(), false),
                    Integer.valueOf((int) TypedWrapper.getVersionCode(getContext(), false)));
        }
        legalCard.footerText.setText(string);

        TextView aboutWebSite = legalCard.hintText;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(aboutWebSite, "aboutWebSite");
        // The four legal texts are styled as links here, and they get the click listeners with
        // indexes 0 to 3 below.
        AudioLog.styleAsLink(aboutWebSite);

        TextView aboutLicenseInfo = legalCard.labelText;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(aboutLicenseInfo, "aboutLicenseInfo");
        AudioLog.styleAsLink(aboutLicenseInfo);

        TextView aboutPrivacyPolicy = legalCard.secondaryText;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(aboutPrivacyPolicy, "aboutPrivacyPolicy");
        AudioLog.styleAsLink(aboutPrivacyPolicy);

        TextView aboutLegalNotice = legalCard.valueText;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(aboutLegalNotice, "aboutLegalNotice");
        AudioLog.styleAsLink(aboutLegalNotice);

        /* Listeners */
        getBinding().legalCard.legalSection.footerText.setOnClickListener(new AboutClickListener(this, 4));

        SixTextBinding legalLinks = getBinding().legalCard.legalSection;
        legalLinks.hintText.setOnClickListener(new AboutClickListener(this, 0));

        legalLinks.labelText.setOnClickListener(new AboutClickListener(this, 1));

        legalLinks.secondaryText.setOnClickListener(new AboutClickListener(this, 2));

        legalLinks.valueText.setOnClickListener(new AboutClickListener(this, 3));
    }

    @Override
    public final ViewState getViewState() {
        return viewState;
    }

    /**
     * Any failure from Uri.parse or startActivity, such as no app being able to handle the VIEW
     * intent, is caught and logged, and the screen stays as it is.
     */
    public final void goToUrl(String urlString) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(urlString)));
        } catch (Exception e) {
            Debugger.w("ABF", "Fail goToUrl: " + e);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Clearing the shared menu removes items added by the activity or other fragments, so this
        // screen shows no options.
        menu.clear();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        AboutBinding aboutBinding = (AboutBinding) n0.f_2.L(inflater, 2131492892, viewGroup, false, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aboutBinding, "<set-?>");
        // The binding must be stored before the getBinding call below, which would otherwise
        // throw.
        binding = aboutBinding;
        return getBinding().d;
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView has stored the
     * binding.
     */
    public final AboutBinding getBinding() {
        AboutBinding aboutBinding = binding;
        if (aboutBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return aboutBinding;
    }
}
