/*
 * Chooses which right-panel strategy the screen uses and merges per-reason wake-lock flags into
 * the activity's lock-screen and keep-screen-on settings. processOrientation reads the requested
 * orientation from the activity, or else from the tab fragment's host. It picks the alternate
 * controller only for a landscape request with uiTunables.alternateEnabled set, and the fallback
 * panel in every other case. The RightPanelCallbacks calls forward to whichever strategy was
 * picked last. initActivity, initFragment and refresh each run the choice again, and pauseUpdates
 * blocks it until refresh. unlockScreen stores one flag per WakeLockEnum reason and applies a
 * merged result whose rule depends on the strategy in use.
 */
package com.milalia.eptt.android.orientation;

import app.util.StringUtils;

import app.viewstate.ViewStateController;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Window;

import androidx.lifecycle.LifecycleOwnerKt;

import com.milalia.eptt.android.di.base.BaseActivity;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.Dispatchers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.fragment2.FallbackRightPanel;
import app.fragment2.RightFragmentController;
import app.fragment2.RightPanelCallbacks;

import app.core.CommonUseCase;

import v2.OrientationStrategy;

import app.tunables.UiTunables;

public final class OrientationManager implements RightPanelCallbacks {
    /**
     * Fallback source of the requested orientation when activity is null; initActivity sets it to
     * null, so after that the activity is the only source.
     */
    public TabFragment fragment;
    /**
     * Host activity, which initActivity also hands to both strategies; unlockScreen changes window
     * and lock-screen settings only while this is set.
     */
    public BaseActivity activity;
    public final CommonUseCase commonUseCase;
    /**
     * Picked whenever the requested orientation is not one of the landscape values, or alternate
     * mode is off in uiTunables.
     */
    public final FallbackRightPanel defaultStrategy;
    /**
     * Picked by processOrientation only for a landscape request while uiTunables.alternateEnabled
     * is true.
     */
    public final RightFragmentController alternateStrategy;
    /**
     * Receiver of every forwarded panel call; it starts as defaultStrategy and is reassigned only
     * by processOrientation.
     */
    public OrientationStrategy currentStrategy;
    /**
     * Must be assigned before processOrientation sees a landscape request, because it is
     * dereferenced there without a null check.
     */
    public UiTunables uiTunables;

    /**
     * One Boolean per wake-lock reason, keyed by WakeLockEnum; initFragment puts the CALL, MAP and
     * CANCELED keys, and unlockScreen updates only keys already present.
     */
    public final HashMap wakeLockStates;

    /**
     * Starts on the fallback panel and registers itself as OrientationStrategy.manager. It then
     * runs initFragment with the still-null fragment, which fills the wake-lock map with false;
     * with no activity or fragment attached, the choice falls to the default strategy without
     * reading uiTunables.
     */
    public OrientationManager(CommonUseCase commonUseCase, ViewStateController viewStateManager) {
        this.commonUseCase = commonUseCase;
        BaseActivity baseActivity = this.activity;
        FallbackRightPanel fallbackPanel = new FallbackRightPanel();
        fallbackPanel.activity = baseActivity;
        this.defaultStrategy = fallbackPanel;
        this.alternateStrategy = new RightFragmentController(this.activity, commonUseCase, viewStateManager);
        this.currentStrategy = fallbackPanel;
        // The alert-call statics of OrientationStrategy (update, unlock) act on this manager.
        OrientationStrategy.manager = this;
        this.wakeLockStates = new HashMap(WakeLockEnum.getEntries().size());
        initFragment(this.fragment);
    }

    /**
     * Dropping the fragment means later orientation reads come from this activity alone; the
     * strategy is picked again at the end, unless updates are paused.
     */
    public final void initActivity(BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.defaultStrategy.activity = baseActivity;
        this.alternateStrategy.activity = baseActivity;
        this.fragment = null;
        Debugger.i("OM", "init act activity=" + baseActivity + " fragment=" + ((Object) null));
        processOrientation();
    }

    /**
     * Every call, including reset's initFragment(null), sets all three wake-lock flags back to
     * false before picking the strategy again; window settings are not touched here, only in
     * unlockScreen.
     */
    public final void initFragment(TabFragment tabFragment) {
        this.fragment = tabFragment;
        Debugger.i("OM", "init frag activity=" + this.activity + " fragment=" + tabFragment);
        HashMap hashMap = this.wakeLockStates;
        hashMap.put(WakeLockEnum.CALL, Boolean.FALSE);
        hashMap.put(WakeLockEnum.MAP, Boolean.FALSE);
        hashMap.put(WakeLockEnum.CANCELED, Boolean.FALSE);
        processOrientation();
    }

    /** Whether screens show their own toolbar: with the default strategy they do (CreateGroupFragment, MessageComposeFragment). */
    public final boolean isToolbarVisible() {
        return isUsingDefaultStrategy();
    }

    /** The right panel sits beside the tabs only with the landscape strategy (RightFragmentController). */
    public final boolean isDualPane() {
        return !isUsingDefaultStrategy();
    }

    /**
     * True while currentStrategy equals the fallback panel; isToolbarVisible, isDualPane and the
     * unlockScreen merge all hinge on it.
     */
    public final boolean isUsingDefaultStrategy() {
        return Intrinsics.areEqual(this.currentStrategy, this.defaultStrategy);
    }

    /**
     * The current configuration orientation of the activity, or of the tab fragment's host when
     * no activity is attached (the same source processOrientation logs); null when neither is set.
     */
    private Integer currentOrientation() {
        Activity host = this.activity != null ? this.activity : (this.fragment != null ? this.fragment.getActivity() : null);
        return host != null ? Integer.valueOf(host.getResources().getConfiguration().orientation) : null;
    }

    /**
     * This and isPortrait both return false when no host is attached, so before initActivity
     * neither holds unless the fragment has a host activity.
     */
    public final boolean isLandscape() {
        Integer orientation = currentOrientation();
        return orientation != null && orientation.intValue() == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final boolean isPortrait() {
        Integer orientation = currentOrientation();
        return orientation != null && orientation.intValue() == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Returns at once while paused, keeping the previous strategy. Only the requested orientation
     * affects the choice; the current and configured orientations are read just for the log line.
     * Example: a requested value of 6 with alternateEnabled true picks alternateStrategy, while
     * any non-landscape value, or null when nothing is attached, picks defaultStrategy.
     */
    public final void processOrientation() {
        if (updatesPaused) return;
        Integer requestedOrientation = null;
        Integer currentOrientation = null;
        Integer configuredOrientations = null;
        Configuration configuration;
        Resources resources;
        Activity activity = this.activity;
        if (activity != null) {
            requestedOrientation = Integer.valueOf(activity.getRequestedOrientation());
        } else {
            TabFragment tabFragment = this.fragment;
            if (tabFragment != null) {
                Activity activity2 = tabFragment.getActivity();
                if (activity2 != null) {
                    requestedOrientation = Integer.valueOf(activity2.getRequestedOrientation());
                }
            }
        }
        Activity activity3 = this.activity;
        if (activity3 != null && (resources = activity3.getResources()) != null && (configuration = resources.getConfiguration()) != null) {
            currentOrientation = Integer.valueOf(configuration.orientation);
        } else {
            TabFragment tabFragment2 = this.fragment;
            if (tabFragment2 != null) {
                Resources resources2 = tabFragment2.getResources();
                if (resources2 != null) {
                    Configuration configuration2 = resources2.getConfiguration();
                    if (configuration2 != null) {
                        currentOrientation = Integer.valueOf(configuration2.orientation);
                    }
                }
            }
        }
        com.milalia.eptt.core.common.Configuration config = this.commonUseCase.configurationManager.getConfiguration();
        com.milalia.eptt.core.common.Configuration.IntParameter allowedScreenOrientations;
        // Either the configuration or its parameter may be null, which leaves cfg null in the log.
        if (config != null && (allowedScreenOrientations = config.allowedScreenOrientations) != null) {
            configuredOrientations = allowedScreenOrientations.use;
        }
        Debugger.i("OM", "processOrientation req=" + requestedOrientation + " cur=" + currentOrientation + " cfg=" + configuredOrientations);
        OrientationStrategy orientationStrategy;
        // landscape, reverse landscape, sensor landscape and user landscape
        if (requestedOrientation != null && (requestedOrientation.intValue() == 0 || requestedOrientation.intValue() == 8
                || requestedOrientation.intValue() == 6 || requestedOrientation.intValue() == 11)) {
            UiTunables uiTunables = this.uiTunables;
            if (!uiTunables.alternateEnabled) {
                orientationStrategy = this.defaultStrategy;
            } else {
                orientationStrategy = this.alternateStrategy;
            }
        } else {
            orientationStrategy = this.defaultStrategy;
        }
        // The switch itself makes no call on either strategy, so fragments the previous strategy
        // showed are not moved here.
        this.currentStrategy = orientationStrategy;
    }

    /**
     * Stores the flag for the given reason, then merges. With the fallback panel any true flag
     * unlocks; with the alternate controller only CALL counts. Example: MAP true and CALL false
     * gives true on the fallback panel and false on the alternate one. A reason not in the map is
     * not stored, but the merge and the window update still run.
     */
    public final void unlockScreen(boolean unlock, WakeLockEnum wakeLockEnum) {
        BaseActivity baseActivity = this.activity;
        Debugger.i("OM", "unlockScreen=" + unlock + " reason=" + wakeLockEnum + " activity=" + baseActivity);
        HashMap hashMap = this.wakeLockStates;
        if (hashMap.containsKey(wakeLockEnum)) {
            hashMap.put(wakeLockEnum, Boolean.valueOf(unlock));
        }
        boolean mergedUnlock = false;
        if (isUsingDefaultStrategy()) {
            // any reason asking for an unlock keeps the screen unlocked
            Iterator iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                if ((Boolean) ((Map.Entry) iterator.next()).getValue()) {
                    mergedUnlock = true;
                    break;
                }
            }
        } else {
            // A missing CALL key leaves the merged value false.
            Boolean bool = (Boolean) hashMap.get(WakeLockEnum.CALL);
            if (bool != null) {
                mergedUnlock = bool.booleanValue();
            }
        }
        BaseActivity baseActivity1 = this.activity;
        Debugger.i("OM", StringUtils.buildBoolMessage("getMergedUnlock mergedUnlock=", mergedUnlock, " unlock=", unlock, " reason=")
                .append(wakeLockEnum).append(" activity=").append(baseActivity1).toString());
        BaseActivity baseActivity2 = this.activity;
        // Without an activity the flags are only stored; initActivity does not reapply them, so
        // they take effect on the next unlockScreen call.
        if (baseActivity2 != null) {
            baseActivity2.setTurnScreenOn(mergedUnlock);
            baseActivity2.setShowWhenLocked(mergedUnlock);
            if (mergedUnlock) {
                // Only an unlock launches this coroutine, on the IO dispatcher in the activity's
                // lifecycle scope, so it is cancelled when that lifecycle is destroyed.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(baseActivity2), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new OrientationManager$unlockScreen$1$1(baseActivity2, null));
            }
            Window window = baseActivity2.getWindow();
            // 128 keeps the screen on
            if (mergedUnlock) {
                window.addFlags(128);
            } else {
                window.clearFlags(128);
            }
            // Returning here keeps the warning below for the no-activity path.
            if (window != null) {
                return;
            }
        }
        Debugger.w("OM", "unlockScreen skip: activity null");
    }

    /** The panel strategy in use: it knows the right panel's view state and its title. */
    public final OrientationStrategy getViewStateHolder() {
        return this.currentStrategy;
    }

    /**
     * Each forwarded callback goes to the strategy that is current at call time, so after
     * processOrientation switches, the next call reaches the new strategy.
     */
    @Override
    public final void checkRightFragments() {
        this.currentStrategy.checkRightFragments();
    }

    @Override
    public final Integer getTitleResId() {
        throw null;
    }

    @Override
    public final ViewState getRightViewState() {
        throw null;
    }

    @Override
    public final void hideRightFragments() {
        this.currentStrategy.hideRightFragments();
    }

    @Override
    public final void popRightFragment(boolean immediate) {
        this.currentStrategy.popRightFragment(immediate);
    }

    @Override
    public final void setMapFragment(MapFragment mapFragment) {
        this.currentStrategy.setMapFragment(mapFragment);
    }

    @Override
    public final void showRightFragment(ViewState viewState, boolean addToBackStack, boolean animate) {
        this.currentStrategy.showRightFragment(viewState, addToBackStack, animate);
    }

    /**
     * Picks the panel strategy again for the activity's requested orientation (PttActivity2 calls
     * it after setting a new requested orientation and on a configuration change).
     */
    public final void refresh() {
        // Clearing the pause first is what lets processOrientation run; without it a paused
        // manager would keep its old strategy.
        updatesPaused = false;
        processOrientation();
    }

    /** Set by {@link #pauseUpdates()}: no strategy is picked until {@link #refresh()}. */
    public boolean updatesPaused;

    /**
     * PttActivity2.setOrientation: while the activity's requested orientation changes, no panel
     * strategy is picked for a half-changed state; refresh() picks it once the new one is set.
     */
    public final void pauseUpdates() {
        Debugger.i("OM", "pauseUpdates");
        // Only refresh clears this flag; until then initActivity and initFragment still store
        // their values, but their strategy choice returns early.
        updatesPaused = true;
    }

    /**
     * Sign-out (PttActivity2.signOut): the tab fragment is forgotten and every wake-lock reason is
     * cleared, then the panel strategy is picked again (initFragment(null)).
     */
    public final void reset() {
        Debugger.i("OM", "reset");
        // Window and lock-screen settings set earlier stay as they are, because only unlockScreen
        // changes them.
        initFragment(null);
    }
}
