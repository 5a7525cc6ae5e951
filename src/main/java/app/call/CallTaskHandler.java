/*
 * Receives transaction failure reports from a connection and routes each to its owner according to
 * kind. Kind 0 is a CallManager invite, kind 1 a LocationSession transaction, and any other value
 * a CallStateMachine. Disconnects and packets are ignored for every kind.
 */
package app.call;

import java.util.Iterator;

import app.callmanager.GroupPresenceListener;
import app.rp.state.LocationSession;
import app.rp.state.Transaction;
import app.signaling.ConnectionListener;
import app.wrapper2.CallStateMachine;
import poll.CallState2;
import com.milalia.eptt.core.platform.PlatformLog;
import stp.CallEvent2;

public final class CallTaskHandler implements ConnectionListener {
    public final int kind;
    public final Object owner;

    /**
     * owner must be the type that kind selects, because onErrorCode casts it without checking.
     */
    public CallTaskHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDisconnected() {
        // No handler reacts to a disconnect
    }

    @Override
    public final void onPacket(CallEvent2 callEvent) {
        // No handler reacts to packets
    }

    @Override
    public final void onErrorCode(int tid) {
        switch (kind) {
            case 0: {
                CallManager callManager = (CallManager)owner;
                AdhocInvite callData = null;

                // Search and removal take the lock separately, so the invite may already be gone
                // when remove runs; remove then changes nothing.
                synchronized ((callManager).inviteCalls) {
                    Iterator<AdhocInvite> it = (callManager).inviteCalls.iterator();
                    while (it.hasNext() && callData == null) {
                        AdhocInvite tmp = it.next();
                        if (tmp.transactionId == tid) {
                            callData = tmp;
                        }
                    }
                }

                if (callData != null) {
                    synchronized ((callManager).inviteCalls) {
                        (callManager).inviteCalls.remove(callData);
                    }

                    // A failed setup for the pending emergency group restarts expiryTask after one
                    // second. pendingInviteId starts at -1, so nothing restarts until it holds a
                    // positive group id.
                    if (callManager.pendingInviteId > 0 && callData.groupId == callManager.pendingInviteId) {
                        PlatformLog.debug0(2, "CMI: Failed to setup call. Restart emergency call timer");
                        callManager.clock.scheduleTimer(callManager.expiryTask, 1000L);
                    }
                    // Group invites report error 16 and private invites 15, the same codes their
                    // originators use when sending fails.
                    if (callData.isGroup) {
                        callManager.listener.onRequestError(-1, 16, "Invite failure");
                    } else {
                        callManager.listener.onRequestError(-1, 15, "Invite failure");
                    }
                }
                return;
            }
            case 1: {
                LocationSession locationSession = (LocationSession)owner;

                // Every transaction with the failed tid is removed, not only the first. Message
                // type 16 raises error 13, type 56 raises a presence failure for its group, and
                // started is cleared.
                synchronized(locationSession.transactions) {
                    Iterator it = locationSession.transactions.iterator();
                    while(it.hasNext()) {
                        Transaction transaction = (Transaction) it.next();
                        if(transaction != null && transaction.tid == tid) {
                            PlatformLog.debug1(2, "IP: Transaction Failure, tid=", tid);

                            GroupPresenceListener reporter = locationSession.presenceListener;
                            int messageType = transaction.msgId;
                            int detail = transaction.gid;
                            if (messageType == 16) {
                                reporter.cm.uiNotifier.reportError(13, null);
                            } else if (messageType == 56) {
                                reporter.cm.uiNotifier.notifyGroupMemberPresenceFailure(detail);
                            }
                            locationSession.started = false;
                            it.remove();
                        }
                    }
                }

                // processQueue runs after the lock is released.
                locationSession.processQueue();
                return;
            }
            default: {
                // Any kind other than 0 or 1 returns the machine to IDLE and then reports
                // transaction event 2 to its listener.
                CallState2 s1 = CallState2.IDLE;
                CallStateMachine m = (CallStateMachine) owner;
                m.setState(s1);
                m.listener.handleTransactionEvent(2);
                return;
            }
        }
    }
}
