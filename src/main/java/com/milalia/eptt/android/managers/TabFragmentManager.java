/*
 * Pushes state derived from the configuration to a TabFragment: the navigation drawer flags and
 * whether the emergency and soft PTT buttons appear. updateEmeButton decides whether the emergency
 * button may be shown, from the configuration's emergency group id and whether that group is in
 * the group list, and stores the answer in emergencyButtonShown. setUpTabFragmentState reads that
 * flag, so it reflects the last updateEmeButton run. All UI updates are posted to the fragment's
 * mainHandler, and nothing is sent while tabFragment is null. The constructor calls onStarted,
 * which evaluates the button once and starts the init coroutine.
 */
package com.milalia.eptt.android.managers;

import android.os.Handler;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import app.chat.task.ChatDispatchTask;

import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import app.core.CommonUseCase;
import app.core.ListenerRegistry;

import app.events2.ListDataEvent;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import app.injection.TextHelpers;

import app.channels.DrawerState;
import app.channels.UiTunableState;

import app.tunables.UiTunables;

import app.ui.UiEventRunnable;

import app.util.StringUtils;

public final class TabFragmentManager implements CoroutineScope {

    public final CommonUseCase commonUseCase;
    public final GroupListUseCase groupListUseCase;
    public final UiTunables uiTunables;
    public final ESChatEventListener eschatEventListener;
    /**
     * Not assigned in this class; both update methods skip posting while it is null.
     */
    public TabFragment tabFragment;
    public Job initJob;
    /**
     * Result of the last updateEmeButton call; it also gates the emergency button in
     * setUpTabFragmentState.
     */
    public boolean emergencyButtonShown;
    /**
     * Built once, so every coroutine this manager launches shares one SupervisorJob. Cancelling
     * that job stops them together, while one child failing leaves its siblings running.
     */
    private final CoroutineContext scopeContext = Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));

    public TabFragmentManager(CommonUseCase commonUseCase, ListenerRegistry listenerRegistry, GroupListUseCase groupListUseCase, UiTunables uiTunables, ESChatEventListener eschatEventListener) {
        Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        Intrinsics.checkNotNullParameter(listenerRegistry, "listenerUseCase");
        Intrinsics.checkNotNullParameter(groupListUseCase, "groupListUseCase");
        Intrinsics.checkNotNullParameter(uiTunables, "uiTunables");
        Intrinsics.checkNotNullParameter(eschatEventListener, "eschatEventListener");
        this.commonUseCase = commonUseCase;
        this.groupListUseCase = groupListUseCase;
        this.uiTunables = uiTunables;
        this.eschatEventListener = eschatEventListener;
        onStarted();
    }

    /**
     * May be called again: the button check runs each time, but once initJob is set no second init
     * coroutine starts.
     */
    public final void onStarted() {
        // Null means the group lookup goes through groupListUseCase rather than an event's list.
        updateEmeButton(null);
        if (this.initJob == null) {
            this.initJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TabFragmentManagerOnStarted1(this));
        }
    }

    public final void setUpTabFragmentState(Configuration config) {
        // A null configuration sends nothing to the fragment, so it keeps its previous drawer and
        // button state.
        if (config == null) {
            Debugger.w("TABFMNG", "setUpTabFragmentState: null config");
            return;
        }
        TabFragment fragment = this.tabFragment;
        if (fragment != null) {
            boolean[] featureKeys = config.featureKeys;
            // featureKeys must hold at least 19 entries or these reads throw; each drawer flag's
            // index is fixed here.
            boolean drawerDnd = featureKeys[18];
            boolean drawerSettings = featureKeys[14];
            boolean deactivateClient = featureKeys[2];
            boolean dutyMode = featureKeys[10];
            boolean allowLocation = featureKeys[9];
            DrawerState drawerState = new DrawerState(drawerDnd, drawerSettings, deactivateClient, dutyMode, allowLocation);
            StringBuilder sbBuildBoolMessage = StringUtils.buildBoolMessage("navDrawerState allowLocation=", allowLocation, " drawerDnd=", drawerDnd, " drawerSettings=");
            StringUtils.appendBooleanParts(sbBuildBoolMessage, drawerSettings, " deactivateClient=", deactivateClient, " dutyMode=");
            TextHelpers.appendAndDebugInfo(sbBuildBoolMessage, dutyMode, "TABFRG");
            Handler handler = fragment.mainHandler;
            // Posted rather than called directly, so the fragment handles it later on the
            // handler's thread, after this method has returned.
            handler.post(new ChatDispatchTask(fragment, 10, drawerState));
            Configuration.EmergencyCall emergencyCall = config.emergencyCall;
            boolean showEmergencyButton = false;
            UiTunables uiTunables = this.uiTunables;
            if (emergencyCall != null) {
                Configuration.IntParameter groupId = emergencyCall.groupId;
                // All four conditions must hold, and a use of 0 or less always hides the button.
                // Example: use 5, show true and not dedicated still hides it if
                // emergencyButtonShown is false because the group was not found.
                if (groupId.use > 0 && groupId.show && !uiTunables.dedicated && this.emergencyButtonShown) {
                    showEmergencyButton = true;
                }
            }
            Configuration.BooleanParameter disableSoftPtt = config.disableSoftPtt;
            // disableSoftPtt is read without a null check, so the configuration must carry it.
            boolean disablePttButton = disableSoftPtt.use;
            StringBuilder sbBuildBoolMessage2 = StringUtils.buildBoolMessage("setUpTabFragmentState : showEmgBtn=", showEmergencyButton, ",disablePttBtn=", disablePttButton, "; emergency: use=");
            // When there is no emergency call, null is logged for the use and show values.
            sbBuildBoolMessage2.append(emergencyCall != null ? Integer.valueOf(emergencyCall.groupId.use) : null);
            sbBuildBoolMessage2.append(",show=");
            sbBuildBoolMessage2.append(emergencyCall != null ? Boolean.valueOf(emergencyCall.groupId.show) : null);
            sbBuildBoolMessage2.append(",dedicated=");
            StringUtils.appendBooleanParts(sbBuildBoolMessage2, uiTunables.dedicated, ",showEmeButton=", this.emergencyButtonShown, "; softPtt: use=");
            Debugger.v("TABFMNG", sbBuildBoolMessage2.append(disablePttButton).append(",show=").append(disableSoftPtt.show).toString());
            UiTunableState uiTunableState = new UiTunableState(showEmergencyButton, disablePttButton);
            Debugger.i("TABFRG", "uiTunableState showEmgBtn=" + showEmergencyButton + " disablePttButton=" + disablePttButton);
            // Both messages go to the same handler in order, so the drawer state is handled before
            // the button state.
            handler.post(new ChatDispatchTask(fragment, 11, uiTunableState));
        } else {
            Debugger.w("TABFMNG", "setUpTabFragmentState : tabFragListener is null");
        }
    }

    public final void updateEmeButton(ListDataEvent listDataEvent) {
        Debugger.i("TABFMNG", "updateEmeButton");
        boolean wasShown = this.emergencyButtonShown;
        Configuration configuration = this.commonUseCase.configurationManager.getConfiguration();
        Configuration.EmergencyCall emergencyCall;
        Configuration.IntParameter groupId;
        Number emergencyGroupId;
        // A missing configuration, emergency call or group id leaves the id null, which hides the
        // button.
        if (configuration != null && (emergencyCall = configuration.emergencyCall) != null
                && (groupId = emergencyCall.groupId) != null) {
            emergencyGroupId = groupId.use;
        } else {
            emergencyGroupId = null;
        }
        boolean shown;
        if (!this.uiTunables.dedicated && emergencyGroupId != null) {
            int gid = emergencyGroupId.intValue();
            // With an event, the id is looked up in the list that event carries; without one,
            // groupListUseCase is asked. A dedicated tunable hides the button whatever the list
            // holds.
            if (listDataEvent != null ? listDataEvent.list.getEntryById(gid) != null : this.groupListUseCase.getGroupEntryByGid(gid) != null) {
                shown = true;
            } else {
                shown = false;
            }
        } else {
            shown = false;
        }
        this.emergencyButtonShown = shown;
        // Only a change is posted, so a repeated call with the same result sends nothing.
        // setUpTabFragmentState is not rerun here, so its UiTunableState keeps the old value until
        // it is called again.
        if (shown != wasShown) {
            TabFragment fragment = this.tabFragment;
            if (fragment != null) {
                fragment.mainHandler.post(new UiEventRunnable(shown, fragment));
            }
        }
    }

    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Returns the one shared context instead of building a new one on each call.
        return this.scopeContext;
    }
}
