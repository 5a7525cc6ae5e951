/*
 * Keeps ViewStateController's current view state in step with fragment lifecycle events. When a
 * fragment resumes, its state (from ViewStateProvider, else SettingsViewState or UnknownViewState)
 * becomes current, and the lock flag and savedState are set first. When its view is destroyed, the
 * lock may be cleared and savedState or SettingsViewState put back. While locked, only a resuming
 * provider whose state is neither a tab state nor ComposeViewState can change the state. Both
 * callbacks read and write the owner's locked, savedState and currentState fields directly.
 */
package app.viewstate;

import androidx.preference.ListPreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.gms.maps.SupportMapFragment;
import com.milalia.eptt.android.di.base.BaseWidgetFragment;
import com.milalia.eptt.android.dialog.BaseDialog;
import com.milalia.eptt.android.dialog.ContactInfoDialog;
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;
import com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment;
import com.milalia.eptt.android.fragment.MapButtonsFragment;
import com.milalia.eptt.android.fragment.MapConfigurationFragment;
import com.milalia.eptt.android.fragment.MapContextsFragment;
import com.milalia.eptt.android.fragment.SplashFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.jcommon.Debugger;

import app.helpers.AppHelpers;

import app.di.actions.ViewStateProvider;

import app.core.CommonUseCase;

import app.util.StringUtils;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentViewStateCallbacks extends androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks {
    /**
     * The controller whose locked, savedState and currentState fields these callbacks work on;
     * final, so it is never replaced after construction.
     */
    public final ViewStateController owner;

    public FragmentViewStateCallbacks(ViewStateController owner) {
        this.owner = owner;
    }

    /**
     * Attach, like pause below, only logs the fragment under the AVSM tag and changes no state.
     */
    @Override
    public final void onFragmentAttached(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f, Context context) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        Intrinsics.checkNotNullParameter(context, "context");
        Debugger.i("AVSM", "onFragmentAttached " + f);
    }

    @Override
    public final void onFragmentPaused(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        Debugger.i("AVSM", "onFragmentPause " + f);
    }

    /**
     * Picks the resumed fragment's view state and hands it to changeViewState after updating the
     * lock and savedState. Example: unlocked, a provider with a non-tab state resumes; the lock
     * becomes true, savedState becomes the state it replaces (or CallDetailViewState when
     * capability 23 is absent and CommonUseCase is ready), and its state becomes current.
     */
    @Override
    public final void onFragmentResumed(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        ViewStateController controller = this.owner;
        boolean lock = controller.locked;
        Debugger.i("AVSM", "onFragmentResume " + f + " lockStatus=" + lock);
        // Fragments of these types never change the view state, whatever the lock.
        if (!(f instanceof TabFragment) && !(f instanceof BaseDialog) && !(f instanceof ContactInfoDialog) && !(f instanceof MapButtonsFragment) && !(f instanceof MapContextsFragment) && !(f instanceof MapConfigurationFragment) && !(f instanceof ExpandedCallWidgetFragment) && !(f instanceof AudioPathWidgetFragment) && !(f instanceof SupportMapFragment) && !(f instanceof ListPreferenceDialogFragmentCompat) && !(f instanceof SplashFragment)) {
            // While locked, a non-provider fragment, a provider with a null state,
            // ComposeViewState or any tab state is ignored; only other provider states get
            // through.
            if (controller.locked) {
                ViewStateProvider viewStateProvider = f instanceof ViewStateProvider ? (ViewStateProvider) f : null;
                ViewState viewState = viewStateProvider != null ? viewStateProvider.getViewState() : null;
                if (viewState == null) return;
                if (viewState.equals(ComposeViewState.INSTANCE) || viewState.getTabState()) return;
            }

            ViewState viewState;
            ViewStateProvider viewStateProvider = f instanceof ViewStateProvider ? (ViewStateProvider) f : null;
            if (viewStateProvider == null) {
                // A SettingsFragment that is not a provider takes the lock and keeps in savedState
                // the state it replaces.
                if (f instanceof SettingsFragment) {
                    ViewStateController.setLock(controller, true);
                    ViewState currentState = controller.currentState;
                    // Capability 23, or CommonUseCase not ready, keeps the current state as the
                    // one to go back to; otherwise CallDetailViewState is saved instead.
                    controller.savedState = (controller.common.hasCapability(23) || !CommonUseCase.isReady()) ? currentState : CallDetailViewState.INSTANCE;
                    viewState = SettingsViewState.INSTANCE;
                } else {
                    viewState = UnknownViewState.INSTANCE;
                }
            } else {
                Debugger.i("AVSM", "change lock state because " + f + " is onResume");
                boolean nested = viewStateProvider.getViewState().getTabState();
                ViewState tabState = null;
                // Non-tab states take the lock; tab states release it.
                ViewStateController.setLock(controller, !nested);
                // Only a non-tab state saves the state it replaces; for a tab state the value
                // stays null, so with capability 23 or CommonUseCase not ready savedState is
                // cleared.
                if (!viewStateProvider.getViewState().getTabState()) {
                    tabState = controller.currentState;
                }
                controller.savedState = (controller.common.hasCapability(23) || !CommonUseCase.isReady()) ? tabState : CallDetailViewState.INSTANCE;
                viewState = viewStateProvider.getViewState();
            }

            // Runs for every fragment past the filters, even when the state equals the current
            // one, so listeners hear about each resume.
            controller.changeViewState(viewState);
        }
    }

    /**
     * Undoes what onFragmentResumed set up: clears the lock for the closing fragment and, once
     * unlocked, goes back to savedState or SettingsViewState.
     */
    @Override
    public final void onFragmentViewDestroyed(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        // Widget fragments never touch the lock or the state.
        if (f instanceof BaseWidgetFragment) return;

        ViewStateController controller = this.owner;
        boolean locked = controller.locked;
        ViewState savedState = controller.savedState;
        String savedName = savedState != null ? savedState.getName() : null;
        StringUtils.appendAndLog(new StringBuilder("onFragmentViewDestroyed ").append(f).append(" l=").append(locked).append(" "), savedName, "AVSM");

        // A closing non-tab provider releases the lock it took on resume; a
        // PreferenceFragmentCompat releases it in every case.
        if ((controller.locked && (f instanceof ViewStateProvider) && !((ViewStateProvider) f).getViewState().getTabState()) || (f instanceof PreferenceFragmentCompat)) {
            Debugger.i("AVSM", "set lock to false because " + f + " is onDestroyView");
            ViewStateController.setLock(controller, false);
        }

        // If still locked, for example when a tab provider closes while another screen holds the
        // lock, nothing changes.
        if (!controller.locked) {
            ViewStateProvider provider = f instanceof ViewStateProvider ? (ViewStateProvider) f : null;

            if (provider != null) {
                boolean tabState = provider.getViewState().getTabState();
                boolean handled = false;
                // Non-tab, non-nested providers go back to savedState; with savedState null they
                // fall through to the preference check below.
                if (!tabState && !provider.getViewState().getNested()) {
                    ViewState savedStateCopy = controller.savedState;
                    if (savedStateCopy != null) {
                        controller.changeViewState(savedStateCopy);
                        handled = true;
                    }
                } else {
                    // Tab or nested providers never restore savedState; a nested settings state
                    // returns to SettingsViewState, and any other leaves the state as it is.
                    if (provider.getViewState().getNested() && provider.getViewState().getSetting()) {
                        controller.changeViewState(SettingsViewState.INSTANCE);
                    }
                    handled = true;
                }
                if (handled) return;
            }

            // Reached for non-providers and for non-tab, non-nested providers with no savedState;
            // a closing preference screen restores savedState if one is kept.
            if (f instanceof PreferenceFragmentCompat) {
                ViewState savedStateCopy = controller.savedState;
                if (savedStateCopy != null) {
                    controller.changeViewState(savedStateCopy);
                }
            }
        }
    }
}
