/*
 * Expiry actions for many timers share one PlatformService type. kind picks the class the owner
 * field is cast to and what expired() does, and each typed constructor fixes the kind and a timer
 * name. Some kinds keep running by rescheduling through a TimerManager: the watchdog every 60 s,
 * the list-row wait every 250 ms and the keep-alive every 5 s. Others change a state machine, send
 * a packet, post work to a handler or reset the core.
 */
package app.data.messages;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.service.AudioRouteManager;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.MessageCache;
import com.milalia.eptt.android.service.PhoneStateHandler;
import com.milalia.eptt.core.common.AutoCallState;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.SignalStrengthReport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;

import app.call.CallActionTask;
import app.call.CallInstance;
import app.call.CallManager;
import app.call.DispatchAction;
import app.callmanager.CoreManager;
import app.dispatch2.TypedAdapter;
import app.talnedor.adapter.CallbackAdapter;
import app.rp.state.LocationSession;
import app.support.BaseState;
import app.transaction.TransactionProcessor;
import app.wrapper2.CallStateMachine;
import app.wrapper2.ListSyncSupervisor;
import audio.TwoPulseHandler;
import autocall.AutoCallTester;
import dispatch.IndexedRunnable;
import tasks.InitContext;
import stp.CallEvent2;
import poll.CallState2;
import app.signaling.PacketSender;
import app.signaling.Transport;

public final class TimerTask2 extends PlatformService {

	public final int kind;
	public final Object owner;

	/**
	 * Sets no name. The kind must match the owner's class, or the cast in expired() throws
	 * ClassCastException.
	 */
	public TimerTask2(int kind, Object owner) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public void expired() {
		switch (kind) {
			// Each re-arm goes through scheduleTimer, which also makes TimerManager sweep its
			// expired timers.
			case 0 -> ((TimerManager) owner).scheduleTimer(this, 60000L);
			case 1 -> {
				final ListSyncSupervisor lp = (ListSyncSupervisor) owner;
				// A timeout that arrives after the list sync has left LIST_SYNC is only logged.
				// Otherwise the state returns to IDLE and transaction event 3 is reported.
				if (lp.owner.timer.getState() != CallState2.LIST_SYNC) {
					PlatformLog.debug0(2, "LP: Not in LIST_SYNC state in timeout");
				} else {
					lp.owner.setState(CallState2.IDLE);
					lp.owner.listener.handleTransactionEvent(3);
				}
			}
			case 2 -> {
				final CallStateMachine callMachine = (CallStateMachine) owner;
				// The request is sent only once the list controller's queue is empty. The packet
				// carries 22, the pending list id, sender.seq and the pending row; then the
				// request id is cleared to -1 and the machine goes IDLE.
				if (callMachine.listener.owner.listController.queue.isEmpty()) {
					final int listId = callMachine.pendingListId;
					final int pendingRow = callMachine.pendingRow;
					final PacketSender sender = callMachine.sender;
					final Packet packet = new Packet();
					packet.pack8(22);
					packet.pack8(listId);
					packet.pack16(sender.seq);
					packet.pack16(pendingRow);
					final int requestId = callMachine.pendingRequestId;
					callMachine.transport.send(null, packet, requestId);
					callMachine.pendingRequestId = -1;
					callMachine.setState(CallState2.IDLE);
				} else {
					// While rows are still queued, the machine's retryTimer is re-armed for 250 ms
					// to check again.
					PlatformLog.debug0(2, "LP: ListRow processing not complete. Wait.");
					final TimerManager manager = callMachine.scheduler;
					final TimerTask2 retryTimer = callMachine.retryTimer;
					manager.scheduleTimer(retryTimer, 250L);
				}
			}
			case 3 -> {
				final CoreManager core = ((CoreManager) owner);
				core.provisionTimer = null;
				PlatformLog.event("PROVISION_TIMEOUT NETWORK=%s",
						NetworkProbe.networkTypeName(core.networkMonitor.getNetworkType()));
				// The signal-strength report is built only when sensitive logging is on, and it
				// gains the current location when a location source exists.
				if (PlatformLog.hasSensitive()) {
					SignalStrengthReport signalReport = core.networkMonitor.buildSignalStrengthReport();
					if (signalReport != null) {
						if (core.location != null) {
							signalReport = new SignalStrengthReport(signalReport,
									core.location.getCurrentLocation(false));
						}
						signalReport.outputEvent();
					}
				}
				core.uiNotifier.reportError(9, "provision timeout");
				core.reset();
			}
			case 4 -> {
				PlatformLog.debug1(8, "TP", ": backoff timer expired");
				((TransactionProcessor) owner).processTransactions();
			}
			case 5 -> {
				final AutoCallTester act = (AutoCallTester) owner;
				// the tester's state is dispatched by its ordinal
				final int stateIndex = act.state.ordinal();
				switch (stateIndex) {
					case 0:
						PlatformLog.debug1(2, "ACT", " AutoCallTester disabled");
						break;
					default: {
						final CallManager adapter = act.callManager;
						// Ordinal 3 starts a call and presses PTT, ordinal 1 releases PTT and
						// moves to PLAY, and ordinal 2 either presses again or ends the call;
						// other ordinals do nothing.
						switch (stateIndex) {
							case 3: {
								PlatformLog.debug2(8, "ACT", " START CALL COUNT=", ++act.callCount);
								act.burstIndex = 0;
								act.timestampMillis = System.currentTimeMillis();
								act.transition(AutoCallState.RECORD);
								final int groupId = act.groupId;
								final CallManager callManager = adapter;
								callManager.autoCall = callManager.startGroupCall(groupId, false);
								// A failed origination disables the tester, but the code below
								// still runs and presses PTT on whatever activeCall holds.
								if (callManager.autoCall == null) {
									PlatformLog.debug1(1, "CMI: Failed to originate ACT call to gid=", groupId);
									final AutoCallTester tester = callManager.autoCallTester;
									PlatformLog.debug1(8, "ACT", " Stop AutoCallTester");
									tester.transition(AutoCallState.DISABLED);
								}
								final CallInstance call = callManager.activeCall;
								if (call != null) {
									call.executor.execute(new CallActionTask(call, 1));
								}
								break;
							}
							case 1: {
								PlatformLog.debug1(8, "ACT", " RELEASE PTT: "
										+ (System.currentTimeMillis() - act.timestampMillis));
								final CallInstance call = adapter.activeCall;
								if (call != null) {
									call.executor.execute(new CallActionTask(call, 2));
								}
								act.transition(AutoCallState.PLAY);
								break;
							}
							case 2: {
								PlatformLog.debug1(8, "ACT", " PRESS PTT");
								// burstIndex starts at 0 for each call. With burstsPerCall=3, the
								// third ordinal-2 expiry ends the call after three recorded
								// bursts.
								if (++act.burstIndex >= act.config.burstsPerCall) {
									PlatformLog.debug1(8, "ACT", " END CALL: ");
									final CallInstance call = adapter.activeCall;
									if (call != null) {
										call.executor.execute(new DispatchAction(call, 2, 0));
									}
									act.transition(AutoCallState.INTER_CALL);
								} else {
									act.timestampMillis = System.currentTimeMillis();
									act.transition(AutoCallState.RECORD);
									final CallInstance call = adapter.activeCall;
									if (call != null) {
										call.executor.execute(new CallActionTask(call, 1));
									}
								}
								break;
							}
							default:
								break;
						}
						break;
					}
				}
			}
			case 6 -> ((ActivityHelper) owner).handler.post(new IndexedRunnable(9, this));
			case 7 -> {
				final MessageCache mc = (MessageCache) owner;
				// Purging runs only for a positive hour count; zero or less leaves the cache
				// untouched.
				if (mc.lastPurgeHours > 0L) {
					mc.purgeOldMessages(mc.lastPurgeHours);
				}
			}
			case 8 -> {
				Debugger.i("ESCVoice", "expired at " + System.currentTimeMillis());
				((AudioRouteManager) owner).engine.post(new IndexedRunnable(14, this));
			}
			case 9 -> {
				final PhoneStateHandler ipm = (PhoneStateHandler) owner;
				BaseState.requestConnectionStatus(ipm.context, ipm.httpClient);
				// A lastUpdateTime of -1 never times out. A value of 0 or less, or a time already
				// reached, ends the keep-alive without re-arming and sets connectionState 1 and
				// retryCount 0.
				if (ipm.lastUpdateTime != -1L && (ipm.lastUpdateTime <= 0L
						|| System.currentTimeMillis() >= ipm.lastUpdateTime)) {
					Debugger.i("SNM", "Idle ping timeout reached");
					BaseState.connectionState = 1;
					BaseState.retryCount = 0;
				} else {
					final ESChatManager service = ipm.manager;
					final int pingPhase = service.core.sessionState;
					// A ping goes out only when the client reports connected and sessionState is
					// in 2..10; either way, the timer is re-armed for 5 s.
					if (ipm.httpClient != null && ipm.httpClient.updateConnectedState(false)
							&& pingPhase >= 2
							&& pingPhase < 11) {
						Debugger.i("SNM", "sendNextPing");
						final LocationSession ls = service.core.ipModule;
						final int sequence = ls.sequence;
						// The ping sequence is one byte and wraps: at 255, 255 is sent and 0 is
						// stored as the next value.
						ls.sequence = (sequence + 1) % 256;
						final PacketSender sender = ls.packetSender;
						final Packet packet = new Packet();
						packet.pack8(44);
						packet.pack8(sequence);
						packet.pack16(sender.seq);
						ls.lastPingTime = System.currentTimeMillis();
						ls.sendPacket(44, sequence, packet);
					}
					final TimerManager mainHandler = ipm.timerManager;
					final TimerTask2 lockObserver = ipm.lockObserver;
					mainHandler.scheduleTimer(lockObserver, 5000L);
				}
			}
			// Kinds 10 and 11 drive a TwoPulseHandler. Press-lock expiry moves it to its timeout
			// state, and release expiry moves it back to idle.
			case 10 -> {
				Debugger.i("WHP.PRESSLOCK", "expired");
				final TwoPulseHandler ts = (TwoPulseHandler) ((TypedAdapter) owner).second;
				ts.changeState(ts.timeoutHandler);
			}
			case 11 -> {
				Debugger.i("WHP.RELEASE", "expired");
				final TwoPulseHandler th = (TwoPulseHandler) ((InitContext) owner).handler;
				th.changeState(th.idleState);
			}
			// Kind 12 from the Transport constructor, and any other unmatched kind, lands here;
			// only a channel still BUSY acts on the timeout.
			default -> {
				final Transport chan = (Transport) owner;
				PlatformLog.debug1(8, chan.name, ": ResponseTimer expired");
				if (chan.state == CallEvent2.BUSY) {
					chan.handleBusyTimeout();
				}
			}
		}
	}

	/**
	 * Only this constructor passes its name to super; the others assign the inherited name field.
	 */
	public TimerTask2(final MessageCache cache) {
		super("MessagePurgeTimer");
		this.kind = 7;
		this.owner = cache;
	}

	public TimerTask2(final PhoneStateHandler manager) {
		this.kind = 9;
		this.owner = manager;
		name = "IpKeepAliveTimer";
	}

	/**
	 * This is the watchdog that TimerManager starts in its constructor.
	 */
	public TimerTask2(final TimerManager manager) {
		this.kind = 0;
		this.owner = manager;
		name = "WatchdogTimer";
	}

	public TimerTask2(final AutoCallTester tester) {
		this.kind = 5;
		this.owner = tester;
		name = "AutomateTimer";
	}

	public TimerTask2(final ListSyncSupervisor supervisor) {
		this.kind = 1;
		this.owner = supervisor;
		name = "LpSupervisionTimer";
	}

	public TimerTask2(final CallStateMachine machine) {
		this.kind = 2;
		this.owner = machine;
		name = "LpWaitListRowProcTimer";
	}

	public TimerTask2(final Transport transport) {
		this.kind = 12;
		this.owner = transport;
		name = "STP: ResponseTimer";
	}

	public TimerTask2(final TransactionProcessor processor) {
		this.kind = 4;
		this.owner = processor;
		name = "TpBackoffTimer";
	}

}
