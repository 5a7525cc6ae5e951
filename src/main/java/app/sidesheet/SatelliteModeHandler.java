/*
 * Holds a state code and a target and acts in one of two ways. As an accessibility command,
 * perform moves a side sheet to the stored state. As a satellite listener, onSatelliteModeChanged
 * updates a phone-state handler's satellite flag and network type, then posts a task to the core
 * manager's event queue.
 */
package app.sidesheet;

import app.callmanager.CmTask;
import app.callmanager.CoreManager;
import app.callmanager.CmCallback;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.PhoneStateHandler;
import com.milalia.eptt.jcommon.Debugger;

import satellite.SatelliteNotifier;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * One action type serves two targets. perform casts target to SideSheetBehavior and
 * onSatelliteModeChanged casts it to PhoneStateHandler, so calling the other method throws
 * ClassCastException.
 */
public final class SatelliteModeHandler implements AccessibilityViewCommand {
    public final int state;
    public final Object target;

    public SatelliteModeHandler(int state, Object target) {
        this.target = target;
        this.state = state;
    }

    public void onSatelliteModeChanged(boolean isSat) {
        final PhoneStateHandler stateManager = (PhoneStateHandler) target;

        // True when isSat agrees with state: state 0 needs isSat true, and any other state needs
        // isSat false. For example, state 1 with isSat false takes the update path.
        final boolean changed = (isSat == (this.state == 0));
        // Cleared on every call, whether or not the update path runs.
        stateManager.firstNetworkCheck = false;

        if (changed) {
            Debugger.w("SNM", "On Satellite with MissionLINK? " + (isSat ? "Yes" : "No"));
            Debugger.i("SNM", "setSatelliteMode: " + isSat);

            ESChatService chatService = stateManager.context;
            if (isSat) {
                stateManager.satelliteMode = true;
                // Satellite mode sets fixed network codes instead of reading them from the system.
                stateManager.setNetworkType(99, 99);
                SatelliteNotifier.onSatelliteEnabled(chatService, stateManager.satelliteCallback);
            } else {
                stateManager.satelliteMode = false;
                NetworkInfo networkInfo = null;
                ConnectivityManager connectivityManager = (ConnectivityManager) chatService.getSystemService("connectivity");
                if (connectivityManager != null) {
                    networkInfo = connectivityManager.getActiveNetworkInfo();
                }
                // With no active network, the previous network type is kept.
                if (networkInfo != null) {
                    stateManager.setNetworkType(networkInfo.getType(), networkInfo.getSubtype());
                }
            }
            // Both update paths end by posting a CmTask with code 2 to the core manager's queue;
            // the listener must be a CmCallback or the cast throws.
            CoreManager controller = ((CmCallback) stateManager.httpClient.listener).cm;
            controller.eventQueue.post(new CmTask(controller, 2));
        } else {
            Debugger.i("SNM", "On Satellite with MissionLINK? " + (isSat ? "Yes" : "No"));
        }
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // Moves the sheet to the stored state and always reports the command as handled.
        SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) target;
        behavior.setState(this.state);
        return true;
    }
}
