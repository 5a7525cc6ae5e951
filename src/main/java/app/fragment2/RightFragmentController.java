/*
 * Drives the right-hand fragment panel: it decides which screen sits in right_fragment_container
 * and records it in currentState. It refuses any change while the permission screen or one of
 * eight other main-screen states is in front. showRightFragment sends five panel states to
 * showFragment and any other state to showRightFragmentOrMap, which picks the map or a splash
 * screen by whether transmitting is allowed. Fragment changes go through
 * processFragmentTransaction, which drops them when the fragment manager has saved its state or
 * the container view is missing. checkRightFragments and popRightFragment reuse this path when
 * session conditions or the back stack change.
 */
package app.fragment2;

import app.core.CommonUseCase;
import app.dispatch.ActionInvoker;
import app.talnedor.helpers.FragmentNavigator;
import app.injection.TextHelpers;
import app.ui.DeferredAction;
import app.util.StringUtils;
import app.viewstate.AboutViewState;
import app.viewstate.AddContactToGroupViewState;
import app.viewstate.AutoCallTesterViewState;
import app.viewstate.ComposeViewState;
import app.viewstate.CreateGroupViewState;
import app.viewstate.EmailSupportViewState;
import app.viewstate.LegalViewState;
import app.viewstate.MapViewState;
import app.viewstate.PTTButtonSettingViewState;
import app.viewstate.PermissionViewState;
import app.viewstate.PermissionsViewState;
import app.viewstate.PlaybackViewState;
import app.viewstate.SettingsViewState;
import app.viewstate.SplashViewState;
import app.viewstate.ViewImageViewState;
import app.viewstate.ViewStateController;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.di.base.BaseActivity;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

import v2.OrientationStrategy;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class RightFragmentController extends OrientationStrategy {

    /**
     * Set by setMapFragment; showRightFragmentOrMap logs it before showing the map.
     */
    public MapFragment mapFragment;
    /**
     * May be null, since the constructor does not check it, and every fragment-manager use below
     * is guarded against that; showRightFragment casts it to PttActivity2.
     */
    public BaseActivity activity;
    /**
     * Last view state requested for the right panel. showFragment compares it by name to skip
     * repeats, popRightFragment uses it to pick the next screen, getTitleResId maps it to a title,
     * and hideRightFragments resets it to splash.
     */
    public ViewState currentState;
    public final CommonUseCase commonUseCase;
    /**
     * Its own currentState, not this class's, decides whether showRightFragment acts at all.
     */
    public final ViewStateController viewStateManager;

    /**
     * Twelve right-panel tag strings; the five tags passed to showFragment and the "map" tag
     * checked by checkRightFragments are among them.
     */
    public static final ArrayList rightFragmentTags = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"add contact to group", "channels", "compose", "view_image", "contacts", "create group", "groups", "map", "message", "playback", "recents", "splash"});

    public RightFragmentController(BaseActivity activity, CommonUseCase commonUseCase, ViewStateController viewStateManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewStateManager, "viewStateManager");
        this.activity = activity;
        this.commonUseCase = commonUseCase;
        this.viewStateManager = viewStateManager;

        // Starts at splash until a screen is shown; a later null request falls back to whatever
        // this holds.
        this.currentState = SplashViewState.INSTANCE;
    }

    @Override
    public final void showRightFragment(ViewState state, boolean detachExisting, boolean force) {
        PttActivity2 pttActivity = (PttActivity2) this.activity;
        // While the permission screen is up nothing on the right changes; the request is only
        // logged with both the manager's state and this panel's state.
        if (pttActivity != null && pttActivity.showingPermissionScreen) {
            String vsmStateName = this.viewStateManager.currentState.getName();
            String previousStateName = this.currentState.getName();
            TextHelpers.appendAndDebugInfo(TextHelpers.concat("showRightFragment ignore showingPermissionScreen vsmState=", vsmStateName, " detachExisting=", detachExisting, " prevRightViewState=").append(previousStateName).append(" rightViewState=").append(state != null ? state.getName() : null).append(" force="), force, "LA");
            return;
        }

        // The right panel is left as it is while one of these screens is shown.
        ViewState vsmState = this.viewStateManager.currentState;
        // Becomes true when the main view state is one of the eight states below; the request is
        // then logged and dropped.
        boolean ignored = false;
        if (kotlin.jvm.internal.Intrinsics.areEqual(vsmState, AboutViewState.INSTANCE)) {
            ignored = true;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(vsmState, AutoCallTesterViewState.INSTANCE)) {
            ignored = true;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(vsmState, EmailSupportViewState.INSTANCE)) {
            ignored = true;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(vsmState, LegalViewState.INSTANCE)) {
            ignored = true;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(vsmState, PTTButtonSettingViewState.INSTANCE)) {
            ignored = true;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(vsmState, SettingsViewState.INSTANCE)) {
            ignored = true;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(vsmState, PermissionViewState.INSTANCE)) {
            ignored = true;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(vsmState, PermissionsViewState.INSTANCE)) {
            ignored = true;
        }

        if (ignored) {
            String vsmStateName = this.viewStateManager.currentState.getName();
            String previousStateName = this.currentState.getName();
            TextHelpers.appendAndDebugInfo(TextHelpers.concat("showRightFragment ignore vsmState=", vsmStateName, " detachExisting=", detachExisting, " prevRightViewState=").append(previousStateName).append(" rightViewState=").append(state != null ? state.getName() : null).append(" force="), force, "LA");
        } else {
            String vsmStateName = this.viewStateManager.currentState.getName();
            String previousStateName = this.currentState.getName();
            TextHelpers.appendAndDebugInfo(TextHelpers.concat("showRightFragment vsmState=", vsmStateName, " detachExisting=", detachExisting, " prevRightViewState=").append(previousStateName).append(" rightViewState=").append(state != null ? state.getName() : null).append(" force="), force, "LA");
            // Each of the five panel states has its own tag and MessageTask index; showFragment
            // hides the old fragments, runs the task and records the state.
            if (kotlin.jvm.internal.Intrinsics.areEqual(state, ComposeViewState.INSTANCE)) {
                this.showFragment(state, "compose", force, new MessageTask(this, 0));
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(state, ViewImageViewState.INSTANCE)) {
                this.showFragment(state, "view_image", force, new MessageTask(this, 1));
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(state, PlaybackViewState.INSTANCE)) {
                this.showFragment(state, "playback", force, new MessageTask(this, 2));
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(state, AddContactToGroupViewState.INSTANCE)) {
                this.showFragment(state, "add contact to group", force, new MessageTask(this, 3));
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(state, CreateGroupViewState.INSTANCE)) {
                this.showFragment(state, "create group", force, new MessageTask(this, 4));
            } else if (state != null) {
                this.showRightFragmentOrMap();
                this.currentState = state;
            } else {
                // A null state re-shows the stored state: showRightFragmentDefault with mask 6
                // calls back with detachExisting and force false. A stored ComposeViewState
                // therefore reaches showFragment and is skipped as a repeat, while a stored
                // MapViewState runs showRightFragmentOrMap again.
                Debugger.i("LA", "showRightFragment show cached state=" + this.currentState);
                RightPanelCallbacks.showRightFragmentDefault(this, this.currentState, false, 6);
            }
        }
    }

    // =============
    // Right Map / Compose Fragment
    @Override
    public final void setMapFragment(MapFragment fragment) {
        // Stores the fragment and logs its flags; nothing is shown here.
        this.mapFragment = fragment;
        this.printFragment(fragment);
    }

    public final void showRightFragmentOrMap() {
        // canTransmit picks the map; otherwise the splash screen is shown with showProgress set to
        // false.
        if (this.commonUseCase.canTransmit()) {
            this.printFragment(this.mapFragment);
            if (this.activity != null) {
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    // Logged as showRightMapFragment if skipped; the invoker runs only when
                    // processFragmentTransaction allows it.
                    this.processFragmentTransaction(fragmentManager, "showRightMapFragment", new ActionInvoker(this, 10, fragmentManager));
                }
            }
        } else {
            SplashViewState viewState = SplashViewState.INSTANCE;
            // Capacity one, for the single showProgress flag.
            Bundle args = new Bundle(1);

            args.putBoolean("showProgress", false);
            if (this.activity != null) {
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    // Splash, the fragment manager and the arguments all go to
                    // RightFragmentShower; like the map branch, it is dropped if the state is
                    // saved or the container is missing.
                    this.processFragmentTransaction(fragmentManager, "showRightFragment", new RightFragmentShower(this, viewState, fragmentManager, args));
                }
            }
        }
    }

    // =============
    // Right Panel
    @Override
    public final void popRightFragment(boolean fromOffTab) {
        // Pops the navigator back stack, then shows a follow-up screen. An image viewer falls back
        // to compose, and every other state falls back to the map.
        Debugger.i("LA", "popRightFragment state=" + this.currentState.getName() + " fromOffTab=" + fromOffTab);
        if (this.activity != null) {
            FragmentNavigator.popFragmentAndNavBack(this.activity, false, fromOffTab);
        }
        // For example, ViewImageViewState yields ComposeViewState, which reaches showFragment as a
        // new state, and PlaybackViewState yields MapViewState, which reaches
        // showRightFragmentOrMap. The follow-up runs even when activity is null and nothing was
        // popped.
        ViewState state = kotlin.jvm.internal.Intrinsics.areEqual(currentState, ViewImageViewState.INSTANCE) ? ComposeViewState.INSTANCE : MapViewState.INSTANCE;
        RightPanelCallbacks.showRightFragmentDefault(this, state, false, 6);
    }

    @Override
    public final void hideRightFragments() {
        Debugger.i("LA", "hideRightFragments remove=false fm=" + String.valueOf(this.activity != null ? this.activity.getSupportFragmentManager() : null));
        if (this.activity != null) {
            FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                // RightFragmentHider gets false, matching the remove=false in the log above.
                processFragmentTransaction(fragmentManager, "hideRightFragments", new RightFragmentHider(fragmentManager, false));
            }
        }

        // The reset happens even when the hide transaction was skipped.
        this.currentState = SplashViewState.INSTANCE;
    }

    @Override
    public final ViewState getRightViewState() {
        return this.currentState;
    }

    @Override
    public final void checkRightFragments() {
        // Hides panels the session can no longer support, checked by each back-stack entry's name,
        // then swaps a map for splash when transmitting is not allowed.
        Debugger.i("LA", "checkRightFragment");
        if (this.activity != null) {
            FragmentManager fm = this.activity.getSupportFragmentManager();
            if (fm != null && fm.getBackStackEntryCount() > 0) {
                // Each entry is judged by its name; entries with other names, or with no name, are
                // left alone.
                int count = fm.getBackStackEntryCount();

                for (int index = 0; index < count; ++index) {
                    FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(index);
                    Debugger.i("LA", "checkRightFragment found tag=" + entry.getName() + " f=" + entry);
                    String tag = entry.getName();
                    if (tag != null) {
                        switch (tag) {
                            case "view_image":
                            case "compose":
                                // Compose and image viewing need a ready session.
                                if (!this.commonUseCase.isSessionReady()) {
                                    this.hideRightFragmentByTag(entry.getName(), false);
                                }
                                break;
                            case "create group":
                            case "add contact to group":
                                // Hidden when capability 4 is missing, or when both 12 and 23 are
                                // missing. With 4 and 23 but not 12 the screen stays; with 12 and
                                // 23 but not 4 it is hidden.
                                if (!this.commonUseCase.hasCapability(4) || !this.commonUseCase.hasCapability(12) && !this.commonUseCase.hasCapability(23)) {
                                    this.hideRightFragmentByTag(entry.getName(), false);
                                }
                                break;
                            case "playback":
                                // Playback stays only with capability 13 and a non-null
                                // registration state above zero; a null state or 0 falls through
                                // to the hide.
                                if (this.commonUseCase.hasCapability(13)) {
                                    Number registrationState = this.commonUseCase.getRegistrationState();
                                    if (registrationState != null && registrationState.intValue() > 0) {
                                        break;
                                    }
                                }
                                this.hideRightFragmentByTag(entry.getName(), false);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        if (this.activity != null) {
            FragmentManager fm = this.activity.getSupportFragmentManager();
            if (fm != null) {
                Iterable fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : (Iterable<Fragment>) fragments) {
                        String tag = fragment.getTag();
                        // A map shown while transmitting is not allowed is hidden and replaced,
                        // because showRightFragmentOrMap then takes its splash branch;
                        // currentState is left unchanged.
                        if (tag != null && tag.equals("map") && !this.commonUseCase.canTransmit()) {
                            this.hideRightFragmentByTag(fragment.getTag(), false);
                            this.showRightFragmentOrMap();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final Integer getTitleResId() {
        // Six panel states map to a fixed string resource id; splash and any other state give
        // null, so callers must handle a missing title.
        Integer res = null;

        if (kotlin.jvm.internal.Intrinsics.areEqual(currentState, MapViewState.INSTANCE))
            res = Integer.valueOf(2131886889);
        else if (kotlin.jvm.internal.Intrinsics.areEqual(currentState, ComposeViewState.INSTANCE))
            res = Integer.valueOf(2131887055);
        else if (kotlin.jvm.internal.Intrinsics.areEqual(currentState, ViewImageViewState.INSTANCE))
            res = Integer.valueOf(2131887450);
        else if (kotlin.jvm.internal.Intrinsics.areEqual(currentState, PlaybackViewState.INSTANCE))
            res = Integer.valueOf(2131887171);
        else if (kotlin.jvm.internal.Intrinsics.areEqual(currentState, AddContactToGroupViewState.INSTANCE))
            res = Integer.valueOf(2131886157);
        else if (kotlin.jvm.internal.Intrinsics.areEqual(currentState, CreateGroupViewState.INSTANCE))
            res = Integer.valueOf(2131886498);

        return res;
    }

    // =============
    // Utility
    public final void showFragment(ViewState state, String tag, boolean force, kotlin.jvm.functions.Function0 action) {
        // Names, not instances, are compared; force bypasses the check so the same screen can be
        // rebuilt.
        if (!force && kotlin.jvm.internal.Intrinsics.areEqual(this.currentState.getName(), state.getName())) {
            final String previousStateName = this.currentState.getName();
            final String newStateName = state.getName();
            StringUtils.appendStringAndLog(new StringBuilder("showFragment skip force=")
                    .append(force).append(" ")
                    .append(previousStateName).append(" -> "),
                    newStateName, "LA");
            return;
        }

        // An open image viewer is hidden before any other panel screen, and the target's own tag
        // is hidden too, both with remove true. The task then runs directly rather than through
        // processFragmentTransaction, and currentState is updated even if the hides were skipped.
        if (!tag.equals("view_image")) {
            hideRightFragmentByTag("view_image", true);
        }
        hideRightFragmentByTag(tag, true);
        action.invoke();
        currentState = state;
    }

    /**
     * Logs the fragment's lifecycle flags next to both this.activity and the fragment's own
     * activity, which may differ or be null; a null fragment logs a short line instead.
     */
    public final void printFragment(Fragment f) {
        if (f != null) {
            boolean isVisible = f.isVisible();
            boolean isHidden = f.isHidden();
            boolean isDetached = f.isDetached();
            boolean isAdded = f.isAdded();
            boolean isRemoving = f.isRemoving();
            boolean isInLayout = f.isInLayout();
            BaseActivity hostActivity = this.activity;
            FragmentActivity a = f.getActivity();
            StringBuilder logBuilder = new StringBuilder("printFragment f=");
            logBuilder.append(f);
            logBuilder.append(" isVisible=");
            logBuilder.append(isVisible);
            logBuilder.append(" isHidden=");
            StringUtils.appendBooleanParts(logBuilder, isHidden, " isDetached=", isDetached, " isAdded=");
            StringUtils.appendBooleanParts(logBuilder, isAdded, " isRemoving=", isRemoving, " isInLayout=");
            Debugger.i("LA", logBuilder.append(isInLayout).append(" activity=").append(hostActivity).append(" a=").append(a).toString());
        } else {
            Debugger.i("LA", "printFragment null");
        }
    }

    /**
     * The action runs only while the fragment manager has not saved its state, when a committed
     * transaction would be rejected, and only when right_fragment_container exists in the
     * activity. Otherwise, or on a NullPointerException thrown inside, the tag is logged and
     * nothing is retried.
     */
    public final void processFragmentTransaction(FragmentManager fm, String tag, kotlin.jvm.functions.Function0 action) {
        try {
            FragmentContainerView v = null;
            BaseActivity a = this.activity;
            if (a != null) {
                v = (FragmentContainerView) a.findViewById(R.id.right_fragment_container);
            }

            if (!fm.isStateSaved() && v != null) {
                action.invoke();
            } else {
                StringBuilder message = new StringBuilder();
                Debugger.w("LA", message
                        .append("Skipped process ")
                        .append(tag)
                        .append(" v=").append(v)
                        .toString());
            }
        } catch (NullPointerException exception) {
            StringBuilder message = new StringBuilder();
            Debugger.w("LA", message
                    .append("Skipped process ")
                    .append(tag)
                    .append(" e=").append(exception)
                    .toString());
        }

    }

    /**
     * Queues a DeferredAction for one tag through processFragmentTransaction; remove is passed
     * straight through, true from showFragment and false from checkRightFragments.
     */
    public final void hideRightFragmentByTag(String tag, boolean remove) {
        if (this.activity != null) {
            FragmentManager fm = this.activity.getSupportFragmentManager();
            if (fm != null) {
                processFragmentTransaction(fm, "hideRightFragmentByTag", new DeferredAction(fm, tag, remove, 2));
            }
        }

    }
}
