package dispatch;

import app.data.messages.TimerManager;
import app.data.messages.TimerTask2;

import android.view.View;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import com.milalia.eptt.android.service.AudioRouteManager;

import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.PttBusyStateMachine;
import com.milalia.eptt.android.service.RecordingCallPlayer;
import com.milalia.eptt.android.service.ServiceFeatureAdapter;
import com.milalia.eptt.jcommon.Debugger;

import audio.CallVolumeHelper;

/**
 * A runnable posted with an index that picks its work and one target:
 * 4 the call widget's failed expand (WidgetEventHandler's Throwable branch hid it INVISIBLE and
 * moved it to 0,0, then posts this): the widget is shown again once the move is laid out;
 * 9 an ActivityHelper's location change timer expired (TimerTask2 kind 6, posted to the helper's
 * handler): no fix came in time, so the rate and shutdown are checked as after a fix;
 * 13 an AudioRouteManager's paths were re-marked in use (updateInUse posts it to its engine when a
 * listener is set): the listener gets the audio path change with the current paths;
 * 14 an AudioRouteManager's busy bonk timer expired (TimerTask2 kind 8, posted to its engine): the
 * timer is cleared so a new bonk can be scheduled, and the bonk plays;
 * 10 a RecordingCallPlayer's hourly purge of expired call recordings (it reschedules itself);
 * 11 a ServiceFeatureAdapter's location service state change (ActivityHelper posts it when location
 * turns on or off): the manager's service states are updated and told to the listeners;
 * 15 a PttBusyStateMachine's emergency voice burst was cancelled (EmergencyCallManager
 * .cancelAmrEmergencyCall posts it to the machine's handler): its busy tracking and pending
 * messages, those of the call included, are reset;
 * 18 an AudioController's call volume helper (callStart on a Bluetooth output that always stays on
 * posts it 300 ms after applying the volume for that device): the route has settled, so the pending
 * re-apply is done once more;
 * 22 a PttActivity2's in-call tab (GoToInCallScreenTab posts it 100 ms after a tap on the call
 * widget during a call, when the pager holds the in-call screen in the recents tab's place, key 4):
 * the pager goes to that tab, as the activity's intents go to a tab (PttActivityViewModel
 * .navigateToTab, which TabFragment follows);
 * 12 the service's create event (ESChatService.onCreate posts it to the manager's SDK thread after
 * the manager's parts are built): the service and the manager are marked ready and the bound
 * listeners are told the service is up.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (index) {
            case 4:
                ((ESChatWidget) target).setVisibility(View.VISIBLE);
                return;
            case 9:
                ((ActivityHelper) ((TimerTask2) target).owner).deactivateLocationUpdating();
                return;
            case 13: {
                AudioRouteManager routes = (AudioRouteManager) target;
                if (routes.listener != null) {
                    routes.listener.audioPathChange((AudioDevice[]) routes.devices.toArray(new AudioDevice[0]));
                }
                return;
            }
            case 14: {
                AudioRouteManager routes = (AudioRouteManager) ((TimerTask2) target).owner;
                routes.pendingTask = null;
                routes.audioController.playBusyBonk();
                return;
            }
            case 10:
                ((RecordingCallPlayer) target).purgeExpiredRecordings();
                return;
            case 11:
                ((ServiceFeatureAdapter) target).service.notifyStateChanged();
                return;
            case 12:
                serviceCreated((ESChatService) target);
                return;
            case 15:
                ((PttBusyStateMachine) target).resetState(true);
                return;
            case 18: {
                CallVolumeHelper callVolume = (CallVolumeHelper) target;
                if (callVolume.a) {
                    callVolume.a = false;
                    callVolume.c();
                }
                return;
            }
            case 22: {
                PttActivity2 activity = (PttActivity2) target;
                activity.getCallViewModel().navigateToTab.postValue(activity.getVpm().getPositionForTab(4));
                return;
            }
            default:
                Debugger.w("ESCMan", "IndexedRunnable: no work for index " + index);
        }
    }

    public static void serviceCreated(ESChatService service) {
        ESChatManager manager = service.chatManager;
        if (manager == null) {
            Debugger.w("ESCMan", "create event: no manager");
            return;
        }
        TimerManager.logInfo("ESCMan", "create event");
        service.serviceReady = true;
        manager.ready = true;
        if (manager.notifier != null) {
            manager.notifyAllListeners();
        }
    }

    @Override
    public String toString() {
        return "IndexedRunnable(" + index + ")";
    }
}
