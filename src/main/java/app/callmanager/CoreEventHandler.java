/*
 * Holds the core manager's reactions to lower-layer events: a session reset, a protocol version
 * change, a failed sign-on, a signaling change and a configuration refresh request. Each method
 * reads and changes the shared CoreManager directly. onRegistrationFailed maps a failure status to
 * a UI error code and usually ends in reset. flushState, and the certificate path of
 * onRegistrationFailed, stop the modules before they act.
 */
package app.callmanager;

import app.call.CallInstance;
import app.call.CallManager;
import app.signaling.SignalingClient;

import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.core.common.SignalStrengthReport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;

import java.util.Vector;

public final class CoreEventHandler {
    public final CoreManager core;

    public CoreEventHandler(CoreManager core) {
        this.core = core;
    }

    /**
     * Handles a session reset: stops the modules, clears the list state and stored list files,
     * then restarts the lower layers.
     */
    public final void flushState() {
        PlatformLog.debug0(8, "CM: sessionResetInd");
        final CoreManager core = this.core;
        core.stopModules();
        int[] notifyEvents = {2};
        core.pushManager.removeUnkeptTransactions(notifyEvents);
        // A reset arriving while a ready session is reconnecting is recorded in resetOnReconnect
        // before sessionReady is cleared, because the check needs the old value.
        if (core.sessionReady && core.reconnecting) {
            core.resetOnReconnect = true;
        }
        core.sessionReady = false;
        PlatformLog.debug1(8, "LC: reset, deleteListFiles=", Boolean.FALSE);
        // The in-memory lists, both indexes, the entry cache and the pending updates and requests
        // are all emptied, to match the stored files removed next.
        core.listController.contactList = null;
        core.listController.groupList = null;
        core.listController.presenceList = null;
        core.listController.contactIndex.clear();
        core.listController.groupIndex.clear();
        core.listController.entryCache.clear();
        core.listController.pendingUpdates.clear();
        core.listController.pendingRequests.removeAllElements();
        // Remove the stored list files
        for (int i = 0; i < 511; i++) {
            // Names run from 0.txt to 510.txt; a failed delete lands in the empty catch, so one
            // failure does not stop the rest.
            String fileName = i + ".txt";
            try {
                core.listController.appContext.chatService.deleteFile(fileName);
            } catch (Exception e) {
                // ignored
            }
        }
        // The overall revision and the revisions and sequences of lists 0 and 1 are zeroed and
        // persisted, so the stored list state starts again from 0.
        core.listController.setRevision(0);
        core.listController.setListRevision(0, 0);
        core.listController.setListSequence(0, 0);
        core.listController.setListRevision(1, 0);
        core.listController.setListSequence(1, 0);
        core.listController.persist();
        if (!core.startModules(true)) {
            core.uiNotifier.reportError(18, "Failed to start lower layers");
        }
    }

    /**
     * Sets the EPTT protocol version on the call manager and its calls.
     * @param version The protocol version.
     */
    public final void onUnsupportedProtocol(int version) {
        // Versions below 12 report error 48 and reset the core.
        if (version < 12) {
            core.uiNotifier.reportError(48, "EPTT Protocol");
            core.reset();
        }
        final CallManager callManager = this.core.callManager;
        // The version is kept in the call manager's maxCalls field, and nothing changes when it
        // already matches.
        if (callManager.maxCalls != version) {
            // The switch is refused while any call is active. Otherwise the ringing calls are
            // copied to an array under the activeCalls lock, the field is updated, and each copied
            // call switches outside the lock.
            if (!callManager.activeCalls.isEmpty()) {
                callManager.channelManager.onCallError(1,
                        "active calls not empty on set protocol version");
            } else {
                CallInstance[] calls;
                //noinspection SynchronizeOnNonFinalField
                synchronized (callManager.activeCalls) {
                    Vector ringingCalls = callManager.ringingCalls;
                    calls = (CallInstance[]) ringingCalls.toArray(new CallInstance[0]);
                }
                callManager.maxCalls = version;
                for (CallInstance call : calls) {
                    call.switchProtocol(version);
                }
            }
        }
    }

    /**
     * Called when the sign on fails.
     * @param status The result of the failed sign on.
     * @param url Text passed to the UI notifier with the error code.
     */
    public final void onRegistrationFailed(int status, String url) {
        // Status 0 is not a valid value
        if (status == 0) {
            // throw null raises a NullPointerException, so status 0 never reaches the switch.
            throw null;
        }
        // Starts as 1, the error code kept for status 3; the other cases overwrite it. Example:
        // status 13, with a config refetch already tried, maps to 54.
        int code = 1;
        final CoreManager core = this.core;
        switch (status) {
            case 2:
            case 6:
                if (status == 2) {
                    code = 0;
                } else {
                    code = 20;
                }
                // In session state 10, statuses 2 and 6 also cancel the provision timer and reset
                // the core early.
                if (core.sessionState == 10) {
                    core.cancelProvisionTimer();
                    core.reset();
                }
                break;
            case 3:
                break;
            case 4:
                // Status 4 only moves to session state 9 and returns, without reporting an error
                // or resetting.
                core.setSessionState(9);
                return;
            case 5:
                code = 2;
                break;
            case 7:
            case 12:
            case 13:
            case 14:
                // Certificate statuses 7, 12, 13 and 14 first try a single config refetch.
                // configRefetch blocks a second try, and the refetch also needs a non-empty URL
                // and a device that is not stopping.
                if (!core.configRefetch) {
                    String configUrl = core.config.configUrl;
                    if (configUrl != null && !configUrl.isEmpty() && !core.deviceStopping) {
                        PlatformLog.debug0(2, "CM: server certificate error. try to refetch config");
                        core.configRefetch = true;
                        core.stopModules();
                        core.qosStack.refetchConfig(core.config.configUrl, core.provisionInfo.deviceToken, false);
                        return;
                    }
                }
                if (status == 12) {
                    code = 53;
                } else if (status == 13) {
                    code = 54;
                } else if (status == 14) {
                    code = 55;
                } else {
                    code = 31;
                }
                break;
            case 8:
                code = 26;
                break;
            case 9:
                code = 21;
                break;
            case 10:
                code = 22;
                break;
            case 11:
                // Status 11 is ignored outside session state 10.
                if (core.sessionState != 10) {
                    return;
                }
                code = 4;
                break;
            default:
                code = 18;
                break;
        }
        int networkType = core.networkMonitor.getNetworkType();
        PlatformLog.event("REGISTER_FAIL ERROR=%s NETWORK=%s", ErrorCode.getName(code),
                NetworkProbe.networkTypeName(networkType));
        // Output the signal strength report when sensitive logging is enabled
        if (PlatformLog.hasSensitive()) {
            SignalStrengthReport signalStrengthReport = core.networkMonitor.buildSignalStrengthReport();
            if (signalStrengthReport != null) {
                // When a location source exists, the report is rebuilt to carry the current
                // location.
                if (core.location != null) {
                    signalStrengthReport = new SignalStrengthReport(signalStrengthReport, core.location.getCurrentLocation(false));
                }
                signalStrengthReport.outputEvent();
            }
        }
        // The url argument becomes the error text, and reset runs for every status that gets this
        // far.
        core.uiNotifier.reportError(code, url);
        core.reset();
    }

    /**
     * Applies the signaling update to both STP handlers.
     * @param signalingClient The SignalingClient.
     */
    public final void onPrimaryChanged(SignalingClient signalingClient) {
        final CoreManager core = this.core;
        core.stpInstance.setEntryState(true, signalingClient);
        core.stpControlChannel.setEntryState(true, signalingClient);
    }

    /** Asks the configuration server again for this device's configuration after a failed update. */
    public final void refresh() {
        // Passes false, as the certificate path does, but does not check configRefetch, whether
        // the device is stopping, or whether the URL is empty.
        core.qosStack.refetchConfig(core.config.configUrl, core.provisionInfo.deviceToken, false);
    }
}
