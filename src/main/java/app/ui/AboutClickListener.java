/*
 * Handles taps on the About screen, with one listener instance per control and the int given at
 * construction choosing the action. Kinds 0 to 2 open a web page whose address comes from a string
 * resource. Kind 3 shows the legal notices screen, either through the app's navigation component
 * or through a direct fragment transaction. Kind 4 counts repeated taps and shows a toast on the
 * sixth, and every other kind pops the current fragment and goes back. All state lives in the
 * AboutFragment passed in; the listener keeps only that fragment and the kind.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.AboutFragment;
import com.milalia.eptt.android.fragment.LegalNoticesFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.jcommon.Debugger;

import app.core.AttemptCounter;
import app.talnedor.helpers.FragmentNavigator;
import androidx.fragment.app.FragmentActivity;
import app.tunables.UiTunables;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 4 falls to the back-navigation
     * default.
     */
    public final int kind;
    public final AboutFragment fragment;

    public AboutClickListener(AboutFragment aboutFragment, int kind) {
        this.kind = kind;
        this.fragment = aboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AboutFragment aboutFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Kinds 0, 1 and 2 differ only in the string resource; checkNotNullExpressionValue
                // throws if getString yields null, so goToUrl never receives null.
                String ossNoticesUrl = aboutFragment.getString(R.string.oss_notices_url);
                Intrinsics.checkNotNullExpressionValue(ossNoticesUrl, "getString(...)");
                aboutFragment.goToUrl(ossNoticesUrl);
                break;
            case 1:
                String privacyPolicyUrl = aboutFragment.getString(R.string.privacyPolicyUrl);
                Intrinsics.checkNotNullExpressionValue(privacyPolicyUrl, "getString(...)");
                aboutFragment.goToUrl(privacyPolicyUrl);
                break;
            case 2:
                String termsUrl = aboutFragment.getString(R.string.termsAndConditionsUrl);
                Intrinsics.checkNotNullExpressionValue(termsUrl, "getString(...)");
                aboutFragment.goToUrl(termsUrl);
                break;
            case 3:
                // The fragment's preferences are a late-initialized property; reaching this branch
                // before they are set throws UninitializedPropertyAccessException rather than
                // continuing with null.
                UiTunables uiTunables = aboutFragment.preferences;
                Fragment legalNotices = null;
                if (uiTunables == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiTunables");
                    throw null;
                }
                // With navigation enabled, the screen switch is left to the navigation component
                // and no fragment transaction is made here.
                if (uiTunables.navigationEnabled) {
                    ESChatNavigation navigation = aboutFragment.navigation;
                    if (navigation == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigation");
                        throw null;
                    }
                    navigation.navigateTo(ESChatScreen.LegalNotice);
                    break;
                } else {
                    FragmentActivity activityHost = aboutFragment.getActivity();
                    // A null activity means the fragment is not attached, so the branch only logs
                    // a warning and does nothing.
                    if (activityHost != null) {
                        // reuse a legal notices screen that is already shown and not being removed
                        Fragment current = activityHost.getSupportFragmentManager().findFragmentById(R.id.app_settings_frame);
                        if (current != null && !current.isRemoving()) {
                            Fragment existing = activityHost.getSupportFragmentManager().findFragmentById(R.id.app_settings_frame);
                            if (existing instanceof LegalNoticesFragment) {
                                legalNotices = existing;
                            }
                            legalNotices = (LegalNoticesFragment) legalNotices;
                        }
                        // Replaces the settings container with the reused fragment when one was
                        // found and otherwise with a new LegalNoticesFragment, under the tag
                        // "legal".
                        FragmentNavigator.replaceFragmentInContainer(R.id.app_settings_frame, legalNotices == null ? new LegalNoticesFragment() : legalNotices, "legal", activityHost);
                        break;
                    } else {
                        Debugger.w("ABF", "navigateToLegalNoticesFragment skip");
                        break;
                    }
                }
            case 4:
                AttemptCounter attemptCounter = aboutFragment.useCase;
                if (attemptCounter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ninjaCounter");
                    throw null;
                }
                // The count grows by one on each tap of this control and is never reset in this
                // listener.
                attemptCounter.attempts++;
                if (attemptCounter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ninjaCounter");
                    throw null;
                }
                // Only the tap that brings the count to exactly 6 shows the toast, so the seventh
                // and later taps skip it; if the context is null on the sixth tap, no toast
                // appears for that count.
                if (attemptCounter.attempts == 6) {
                    Context context = aboutFragment.getContext();
                    if (context != null) {
                        String message = aboutFragment.getString(2131887063);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                        FragmentNavigator.showToast(1, context, message);
                        break;
                    }
                }
                break;
            default:
                FragmentActivity activityHost2 = aboutFragment.getActivity();
                if (activityHost2 != null) {
                    // Pops the current fragment and navigates back through the shared helper; a
                    // detached fragment only logs a warning.
                    FragmentNavigator.popFragmentAndNavBack$default(activityHost2, false, 3);
                    break;
                } else {
                    Debugger.w("ABF", "popFragmentAndNavBack skip");
                    break;
                }
        }
    }
}
