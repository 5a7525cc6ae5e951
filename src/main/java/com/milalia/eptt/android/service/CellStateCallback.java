/*
 * Bridges Android telephony callbacks to a PhoneStateHandler, which is fetched again from
 * owner.first on every callback rather than stored. Call-state codes are mapped onto three handler
 * methods. Signal strength is passed through as is. The cell list is reduced to one registered
 * cell, which is written into the handler's cellInfo field. The data callbacks turn their codes
 * into readable names and log them. When verbose logging is on, cell updates also log one line per
 * cell.
 */
package com.milalia.eptt.android.service;

import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import app.dispatch2.TypedAdapter;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import java.util.Iterator;
import java.util.List;

/**
 * Telephony callbacks for the PhoneStateHandler held in owner.first. Call state, signal strength
 * and the registered cell are handed over; the other callbacks only log. TelephonyCallback
 * requires API 31.
 */
public final class CellStateCallback extends TelephonyCallback
    implements
        TelephonyCallback.CallStateListener,
        TelephonyCallback.DataConnectionStateListener,
        TelephonyCallback.DataActivityListener,
        TelephonyCallback.UserMobileDataStateListener,
        TelephonyCallback.SignalStrengthsListener,
        TelephonyCallback.CellInfoListener {

    /**
     * Its first slot is cast to PhoneStateHandler in every callback, so any other object there
     * makes each callback throw ClassCastException.
     */
    public final TypedAdapter owner;

    public CellStateCallback(TypedAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCallStateChanged(int state) {
        // Codes other than these three are ignored, and no handler method runs for them.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                ((PhoneStateHandler) owner.first).onCallIdle();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                ((PhoneStateHandler) owner.first).onIncomingCall();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                ((PhoneStateHandler) owner.first).onCallAnswered();
                break;
        }
    }

    @Override
    public void onDataActivity(int direction) {
        String directionName;
        ((PhoneStateHandler) owner.first)
                .getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("onDataActivity direction=");
        // Known codes map to names; any other code is logged as its number, e.g. 7 gives
        // "onDataActivity direction=7".
        switch (direction) {
            case 0:
                directionName = "NONE";
                break;
            case 1:
                directionName = "IN";
                break;
            case 2:
                directionName = "OUT";
                break;
            case 3:
                directionName = "INOUT";
                break;
            case 4:
                directionName = "DORMANT";
                break;
            default:
                directionName = Integer.toString(direction);
                break;
        }
        sb.append(directionName);
        Debugger.v("SNM", sb.toString());
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType) {
        String stateName;
        ((PhoneStateHandler) owner.first)
                .getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("onDataConnectionStateChanged type=");
        sb.append(networkType);
        sb.append(", state=");
        // For example, DATA_CONNECTED with networkType 13 logs "onDataConnectionStateChanged
        // type=13, state=CONNECTED"; unlisted states are logged as their number.
        switch (state) {
            case TelephonyManager.DATA_CONNECTING:
                stateName = "CONNECTING";
                break;
            case TelephonyManager.DATA_CONNECTED:
                stateName = "CONNECTED";
                break;
            case TelephonyManager.DATA_SUSPENDED:
                stateName = "SUSPENDED";
                break;
            case TelephonyManager.DATA_DISCONNECTED:
                stateName = "DISCONNECTED";
                break;
            default:
                stateName = Integer.toString(state);
                break;
        }
        sb.append(stateName);
        Debugger.w("SNM", sb.toString());
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        ((PhoneStateHandler) owner.first).onSignalStrengthsChanged(signalStrength);
    }

    @Override
    public void onUserMobileDataStateChanged(boolean enabled) {
        ((PhoneStateHandler) owner.first)
                .getClass();
        Debugger.w("SNM", "onUserMobileDataStateChanged" + enabled);
    }

    @Override
    public void onCellInfoChanged(List<CellInfo> cellInfo) {
        // This stays null when the list is null or empty, or when no entry is registered.
        CellInfo registeredCell = null;
        PhoneStateHandler manager = (PhoneStateHandler) owner.first;
        manager.getClass();
        Debugger.v("SNM", "onCellInfoChanged");
        // Remember the first registered cell, or none if no cell is registered
        if (cellInfo != null) {
            Iterator iterator = cellInfo.iterator();
            while (iterator.hasNext()) {
                CellInfo candidate = (CellInfo) iterator.next();
                // Only the first registered cell is kept, and any later registered cells in the
                // same list are ignored.
                if (candidate.isRegistered()) {
                    registeredCell = candidate;
                    break;
                }
            }
        }

        // The field is written on every callback, so an update with no registered cell replaces a
        // stored cell with null.
        manager.cellInfo = registeredCell;
        // The per-cell dump runs only when verbose logging is enabled.
        if (cellInfo != null && PlatformLog.hasVerbose()) {
            int i = 0;
            for (CellInfo next : cellInfo) {
                CellSignalStrength cellSignalStrength = null;
                // Below API 30 no signal strength is read, so the line logs dBm -1 and level 0.
                if (Build.VERSION.SDK_INT >= 30) {
                    cellSignalStrength = next.getCellSignalStrength();
                }
                StringBuilder sb = new StringBuilder();
                sb.append("CellInfo[").append(i).append("]: status=");
                String connectionStatus;
                // Status 0, 1 and 2 map to None, Primary and Secondary, and any other value logs
                // Unknown.
                switch (next.getCellConnectionStatus()) {
                    case 0:
                        connectionStatus = "None";
                        break;
                    case 1:
                        connectionStatus = "Primary";
                        break;
                    case 2:
                        connectionStatus = "Secondary";
                        break;
                    default:
                        connectionStatus = "Unknown";
                        break;
                }
                // Example: a registered primary cell at index 1 with -95 dBm logs "CellInfo[1]:
                // status=Primary, registered=true, dBm=-95, level=" followed by the text
                // describeSignalLevel gives for its level.
                sb.append(connectionStatus).append(", registered=").append(next.isRegistered()).append(", dBm=").append(cellSignalStrength != null ? cellSignalStrength.getDbm() : -1).append(", level=").append(PhoneStateHandler.describeSignalLevel(cellSignalStrength != null ? cellSignalStrength.getLevel() : 0));
                Debugger.v("SNM", sb.toString());
                // Every cell is counted, registered or not, so the logged index matches the cell's
                // position in the list.
                i++;
            }
        }
    }
}
