/*
 * Shows an OAuth sign-in page in a WebView, with a menu to reload it, email support or reset the
 * device configuration. url and method are fixed when the fragment is built, either passed in or
 * read from the bound chat service. loadAuthPage adds response_type, client_id and a localhost
 * redirect_uri to url and loads the result. onCreateView calls loadAuthPage right after inflating,
 * so useCase must already be set or the view creation throws. onResume turns on the options menu.
 */
package com.milalia.eptt.android.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import app.binding.WebViewToolbarBinding;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.di.base.BaseFragment;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.jcommon.Debugger;

import app.core.OauthStateChecker;

import app.dispatch.ActionInvoker;
import app.dispatch.ServiceStateLambda;

import app.dialog.DialogHelper;

import app.talnedor.helpers.FragmentNavigator;

import app.injection.ServiceBinder;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.OauthWebViewClient;

import app.viewstate.OauthViewState;

import androidx.fragment.app.FragmentActivity;

public final class OauthFragment extends BaseFragment {
    public WebViewToolbarBinding binding;
    public final String method;
    public OauthStateChecker useCase;
    public final String url;

    public OauthFragment(String url, String method) {
        super(OauthViewState.INSTANCE);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(method, "method");
        this.url = url;
        this.method = method;
    }

    /**
     * The sign-in screen as the d-pad navigation graph makes it (ChatNavigationGraph's OauthScreen,
     * through the fragment factory, which passes no arguments): the sign-in page and method of the
     * service's OAuth settings, which the touch activity passes (navigateToOauthScreenOnActivating).
     */
    public OauthFragment() {
        this(serviceOauth(true), serviceOauth(false));
    }

    /** The bound service's OAuth page (true) or method (false); "" while it has none. */
    private static String serviceOauth(boolean page) {
        ChatServiceBinder binder = ServiceBinder.bound ? ServiceBinder.service : null;
        ESChatManager manager = binder != null ? binder.service.chatManager : null;
        // The values are read once and kept in final fields, so a fragment built while the service
        // was unbound keeps empty strings even after the service binds.
        String value = manager == null ? null : page ? manager.getOauthUrl() : manager.getOauthMethod();
        return value != null ? value : "";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        Debugger.i("OF", "onCreateView oauth screen");
        this.binding = (WebViewToolbarBinding) n0.f_2.L(inflater, 2131493056, container, false, null);
        FragmentActivity activity = getActivity();
        AppCompatActivity appCompatActivity;
        // Only an AppCompatActivity can take the toolbar as support action bar; in any other host
        // a warning is logged and the toolbar still gets its title below.
        if (activity instanceof AppCompatActivity) {
            appCompatActivity = (AppCompatActivity) activity;
        } else {
            appCompatActivity = null;
        }
        if (appCompatActivity != null) {
            WebViewToolbarBinding webViewToolbarBinding = this.binding;
            if (webViewToolbarBinding == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            appCompatActivity.setSupportActionBar(webViewToolbarBinding.toolbar);
        } else {
            Debugger.w("OF", "configureToolBar skip");
        }
        WebViewToolbarBinding webViewToolbarBinding2 = this.binding;
        if (webViewToolbarBinding2 != null) {
            // The title is set after setSupportActionBar, which otherwise would overwrite it with
            // the activity title.
            webViewToolbarBinding2.toolbar.setTitle(getString(2131887429));
            // This runs on every view creation, so returning to this fragment from the back stack
            // restarts the sign-in page.
            loadAuthPage();
            WebViewToolbarBinding webViewToolbarBinding3 = this.binding;
            if (webViewToolbarBinding3 != null) {
                return webViewToolbarBinding3.d;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        WebViewToolbarBinding webViewToolbarBinding = this.binding;
        if (webViewToolbarBinding != null) {
            webViewToolbarBinding.S();
            super.onDestroyView();
            return;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menu, "menu");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        menu.clear();
        // The shared menu is cleared first, then only this fragment's own menu resource is
        // inflated into it.
        inflater.inflate(2131623949, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        // The method returns true for every item, including ids that match no branch.
        int i = item.getItemId();
        kotlin.Unit result = null;
        if (i == R.id.support) {
            // Support reloads the full authorization URL, discarding wherever the WebView had
            // navigated to.
            loadAuthPage();
        } else if (i == R.id.emailSupport) {
            // result stays null unless the service is bound and has a chat manager. That case
            // counts as handled even when there is no activity, so the not-bound warning is logged
            // only when the service or its manager is missing.
            if (ServiceBinder.bound) {
                ChatServiceBinder binder = ServiceBinder.service;
                if (binder != null && binder.service.chatManager != null) {
                    Debugger.w("OF", "emailSupport");
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        FragmentNavigator.showEmailSupport(activity);
                    } else {
                        Debugger.i("OF", "emailSupport skip");
                    }
                    result = kotlin.Unit.INSTANCE;
                }
            }
            if (result == null) {
                Debugger.w("OF", "skip emailSupport service not bound");
            }
        } else if (i == R.id.reset_device) {
            // The activity captured here is passed into the confirm action. With no activity, no
            // dialog is shown and only a warning is logged.
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                DialogHelper dialogHelper = getDialogFactory();
                String title = getString(2131887196);
                String message = getString(2131887197, getString(R.string.app_name));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                DialogHelper.showConfirmDialog(dialogHelper, title, message, getString(R.string.ok),
                        new ActionInvoker(this, 7, activity2), new ServiceStateLambda(3), "TAG_RESET_DEVICE_CONFIG", 192);
            } else {
                Debugger.w("OF", "resetConfig skip");
            }
        }
        return true;
    }

    public final void loadAuthPage() {
        WebViewToolbarBinding webViewToolbarBinding = this.binding;
        if (webViewToolbarBinding != null) {
            WebView webView = webViewToolbarBinding.webView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(webView, "webview");
            // CookieManager.getInstance is process-wide, so accepting cookies affects every
            // WebView in the app. A new OauthWebViewClient bound to this fragment replaces the
            // previous client on each call.
            CookieManager.getInstance().setAcceptCookie(true);
            webView.setWebViewClient(new OauthWebViewClient(this));
            webView.getSettings().setJavaScriptEnabled(true);
            StringBuilder stringBuilder = new StringBuilder();
            String url = this.url;
            stringBuilder.append(url);
            // The separator depends on the base URL: "p" with method "code" becomes
            // "p?response_type=code", while "p?a=1" becomes "p?a=1&response_type=code". A null url
            // is appended as the text null, followed by "?".
            if (url != null && kotlin.text.StringsKt.contains((CharSequence) url, (CharSequence) "?", false)) {
                stringBuilder.append("&");
            } else {
                stringBuilder.append("?");
            }
            StringBuilder append = stringBuilder.append("response_type=" + this.method);
            OauthStateChecker oauthUseCase = this.useCase;
            // client_id falls back to the empty string when the service is unbound or has no
            // binder or chat manager; the request is still loaded.
            String str = "";
            if (oauthUseCase != null) {
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder = ServiceBinder.service;
                    if (binder != null) {
                        ESChatManager eschatManager = binder.service.chatManager;
                        if (eschatManager != null) {
                            str = eschatManager.platformInfo.clientId;
                        }
                    }
                }
                // For example, url "p", method "code" and client id "c1" give
                // "p?response_type=code&client_id=c1&redirect_uri=" followed by the localhost
                // address.
                String authUrl = append.append("&client_id=" + str).append("&redirect_uri=https://localhost").toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(authUrl, "toString(...)");
                webView.loadUrl(authUrl);
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("useCase");
                throw null;
            }
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Because the menu is enabled here rather than in onCreate, onCreateOptionsMenu only runs
        // for this fragment once it has resumed.
        setHasOptionsMenu(true);
    }
}
