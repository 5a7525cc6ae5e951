/*
 * Intercepts page loads in the OAuth web view and treats any https URL on host localhost as the
 * sign-in redirect. Depending on the fragment's method, it reads either a code or an access_token
 * query parameter, shows a signing-in dialog, and enqueues a GrantCodeTask or an AccessTokenTask
 * on the core manager's event queue. Every handled redirect then disables and clears cookies. A
 * missing parameter reloads the auth page and shows an error dialog. Both shouldOverrideUrlLoading
 * overloads route through handleRedirect and fall back to the default WebViewClient behaviour for
 * any other URL.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callmanager.AccessTokenTask;
import app.callmanager.CoreManager;
import app.callmanager.GrantCodeTask;
import app.dialog.DialogHelper;
import app.injection.ServiceBinder;
import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.jcommon.Debugger;

public final class OauthWebViewClient extends WebViewClient {

    public final OauthFragment fragment;

    public OauthWebViewClient(OauthFragment oauthFragment) {
        this.fragment = oauthFragment;
    }

    /**
     * Returns true when the URL was consumed as a redirect, so the callers stop the WebView from
     * loading it. False leaves loading to the WebView.
     */
    public final boolean handleRedirect(Uri uri) {
        Debugger.s("OF", "redirect uri=" + uri);
        if (kotlin.text.StringsKt.equals(uri.getScheme(), "https", false) && kotlin.text.StringsKt.equals(uri.getHost(), "localhost", false)) {
            boolean ok;
            // Any method value other than "code", null included, takes the access token branch.
            if (Intrinsics.areEqual(this.fragment.method, "code")) {
                String queryParameter = uri.getQueryParameter("code");
                if (queryParameter == null) {
                    // A missing parameter becomes the marker bad_code, so a redirect that
                    // literally carries code=bad_code also counts as a failure.
                    queryParameter = "bad_code";
                }
                ok = !(queryParameter.equals("bad_code"));
                if (ok) {
                    String string = this.fragment.getString(2131887344);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string2 = this.fragment.getString(2131887343);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    this.fragment.showSigningInDialog(string, string2);
                    // useCase must be set before a redirect arrives. If it is not, this throws
                    // after the signing-in dialog has already been shown.
                    if (this.fragment.useCase == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("useCase");
                        throw null;
                    }
                    // If the service is unbound or the manager is missing, the dialog has been
                    // shown but no task is queued.
                    if (ServiceBinder.bound) {
                        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                        if (chatServiceBinder != null) {
                            ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                            if (eSChatManager != null) {
                                CoreManager coreManager = eSChatManager.core;
                                // The grant code is handed to the core's event queue; this method
                                // does not wait for the task to run.
                                coreManager.eventQueue.enqueue(new GrantCodeTask(coreManager, queryParameter));
                            }
                        }
                    }
                } else {
                    Debugger.w("OF", "Fail redirect grantCode");
                }
            } else {
                String queryParameter2 = uri.getQueryParameter("access_token");
                if (queryParameter2 == null) {
                    queryParameter2 = "bad_token";
                }
                ok = !(queryParameter2.equals("bad_token"));
                if (ok) {
                    String string3 = this.fragment.getString(2131887344);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    String string4 = this.fragment.getString(2131887343);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    this.fragment.showSigningInDialog(string3, string4);
                    if (this.fragment.useCase == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("useCase");
                        throw null;
                    }
                    if (ServiceBinder.bound) {
                        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                        if (chatServiceBinder != null) {
                            ESChatManager eSChatManager2 = chatServiceBinder.service.chatManager;
                            if (eSChatManager2 != null) {
                                CoreManager coreManager2 = eSChatManager2.core;
                                coreManager2.eventQueue.enqueue(new AccessTokenTask(coreManager2, queryParameter2));
                            }
                        }
                    }
                } else {
                    Debugger.w("OF", "Fail redirect accessToken");
                }
            }
            // Cookies are disabled and cleared on every handled redirect, on success or failure,
            // so a reloaded auth page starts without the earlier cookies.
            CookieManager companion = CookieManager.getInstance();
            companion.setAcceptCookie(false);
            companion.removeAllCookies(null);
            // On failure the auth page is reloaded before the error dialog appears, so the user
            // can retry straight away.
            if (!ok) {
                this.fragment.loadAuthPage();
                DialogHelper dialogFactory = this.fragment.getDialogFactory();
                String string5 = this.fragment.getString(2131886174);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                String string6 = this.fragment.getString(2131886152);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                DialogHelper.showInfoWithDefaults(dialogFactory, string5, string6, "ERROR", null, 8);
            }
            // True is returned on failure too, so the localhost URL itself is never loaded.
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Debugger.w("OF", "onReceivedSslError: " + sslError);
        // The error is only logged; the super call keeps the default WebViewClient handling of the
        // SSL error.
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(str, "redirectUrl");
        Uri parse = Uri.parse(str);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(...)");
        // This overload receives the URL as a string. It is parsed and then handled exactly like
        // the request-based overload below.
        return handleRedirect(parse) ? true : super.shouldOverrideUrlLoading(webView, str);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        Uri url = webResourceRequest.getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "getUrl(...)");
        return handleRedirect(url) ? true : super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
