/*
 * Receives broadcasts for several owners from a single BroadcastReceiver class, with kind fixed at
 * construction choosing both the handler and the type that target is cast to. The handlers cover
 * Bluetooth bonding, ringer mode changes, Bluetooth SCO audio state, SPCC service connection
 * state, a deferred initializer, clock and timezone changes forwarded to a coroutine channel, and
 * user unlock. Each kind needs a target of the matching type; only the ringer mode handler checks
 * target for null.
 */
package com.milalia.eptt.android.service;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import audio.AudioController;
import audio.AudioPlayer;
import kotlin.Unit;
import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.SendChannel;
import com.polidea.rxandroidble2.RxBleDevice;
import com.milalia.eptt.jcommon.Debugger;
import deferred.DeferredInitializer;
import spcc.ServiceConnectionListener;
import spcc.SpccServiceManager;
import streams.AudioLog;
import app.util.StringUtils;
import app.data.messages.TimerManager;
import app.channel.core.TxChannelController;

public final class MultiActionReceiver extends BroadcastReceiver {

	/**
	 * Kinds 0 to 5 have their own cases, and any other value handles user unlock by default.
	 */
	public final int kind;

	public MultiActionReceiver(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * Leaves target null, so the ringer mode handler of kind 1 ignores every broadcast until
	 * target is assigned.
	 */
	public MultiActionReceiver() {
		this.kind = 1;
	}
	
	public Object target;

	// Each kind handles the broadcasts of a different owner, held in target
	@Override
	public void onReceive(Context context, Intent intent) {
		switch (kind) {
		case 0: {
			String action = intent != null ? intent.getAction() : null;
			if (action != null && action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
				final int state, prevState;
				state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
				prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
				Debugger.i("ESCBLE", "bonded " + prevState + " " + state);
				// Reconnects only on the bonding-to-bonded transition, and unregisters the bond
				// receiver first, which stops further bond broadcasts from reaching this handler.
				if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {// bonded
					ESChatBleConnectionManager espc = (ESChatBleConnectionManager) target; 
					espc.unregisterBondReceiver();
					Debugger.i("ESCBLE", "retryConnect");
					RxBleDevice device = espc.currentDevice;
					if (device != null) {
						espc.connect(device);
					}
				}
			}
			return;
		}
		case 1: {
			String action = intent != null ? intent.getAction() : null;
			if (action != null && action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
				CallNetworkListener listener = (CallNetworkListener) target;
				if (listener != null) {
					AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
					StringBuilder b = StringUtils.buildIntMessage(am.getRingerMode(), "ringerModeChange: ", ", inCall=");
					PhoneStateHandler owner = listener.owner;
					Debugger.i("SNM", b.append(owner.manager.callManager.hasActiveCalls()).toString());
					if (!owner.manager.callManager.hasActiveCalls()) {// Only update if not inCall
						owner.manager.updateServiceStatesIfNeeded(false);
					}
				}
			}
			return;
		}
		case 2:
			if (intent != null && intent.getAction() != null && intent.getAction().equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
				// The SCO state is stored as -1 when the extra is missing.
				int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
				AudioController audioController = (AudioController) target;
				audioController.btScoState = scoState;
				AudioLog.logWithInt(new StringBuilder("Bluetooth SCO State="), audioController.btScoState, "Audio");

				// Release players that are stopping
				AudioPlayer primaryPlayer = audioController.callPlayer;
				boolean handled;
				// handled becomes true if any player that is stopping reports idle; each stopping
				// player is also passed to startPlayerIfNeededAndAble.
				if (primaryPlayer.stopping) {
					handled = primaryPlayer.isIdle();
					audioController.startPlayerIfNeededAndAble(audioController.callPlayer);
				} else {
					handled = false;
				}
				AudioPlayer secondaryPlayer = audioController.tonePlayer;
				if (secondaryPlayer.stopping) {
					handled |= secondaryPlayer.isIdle();
					audioController.startPlayerIfNeededAndAble(audioController.tonePlayer);
				}
				if (audioController.btScoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
					audioController.handleScoChange();
				}

				// If no stopping player reported idle, SCO setup is redone for the call player
				// during a call and for the tone player otherwise.
				if (!handled) {
					audioController.setupBtSco(false, audioController.anyCallInCall() ? audioController.callPlayer : audioController.tonePlayer);
				}
			}
			return;
		case 3: {
			if (intent != null) {
				// The state extra defaults to true when absent, and the result is kept in a static
				// field shared by every SpccServiceManager user.
				SpccServiceManager.isServiceConnected = intent.getBooleanExtra("state", true);
				Log.v("SPCC_LIB", "Received broadcast in SPCCLib action=" + intent.getAction() + " isSvrConnected=" + SpccServiceManager.isServiceConnected);
				boolean connected = SpccServiceManager.isServiceConnected;
				SpccServiceManager manager = (SpccServiceManager) target;
				// The service is reconnected only on a connected state, but the listener is told
				// the result in both cases.
				if (connected) {
					manager.connectService();
				}

				ServiceConnectionListener listener = manager.sonimManager;
				if (listener != null) {
					listener.onServiceConnectionResult(SpccServiceManager.isServiceConnected);
				}
			}
			return;
		}
		// Runs the initializer for any broadcast, with no check on the action or on a null intent.
		case 4:
			((DeferredInitializer) target).initialize();
			return;
		case 5: {
			Debugger.s("TCU", "i=" + intent.toUri(0));
			String action = intent.getAction();
			if (action != null) {
				switch (action) {
				// Date, time and timezone changes each send Unit to the channel; trySendBlocking
				// blocks this receiver until the element is sent or the channel is closed.
				case Intent.ACTION_DATE_CHANGED:
				case Intent.ACTION_TIME_CHANGED:
				case Intent.ACTION_TIMEZONE_CHANGED:
					// Signal the channel that the clock changed
					Object result = kotlinx.coroutines.channels.ChannelsKt.trySendBlocking((SendChannel) target, Unit.INSTANCE);
					if (result instanceof ChannelResult.Failed) {
						// A closed channel is one kind of failure; for other failures the logged
						// cause is null.
						ChannelResult.Closed closed = result instanceof ChannelResult.Closed ? (ChannelResult.Closed) result : null;
						Debugger.w("TCU", "trySendBlocking fail: " + (closed != null ? closed.cause : null));
					}
					break;
				}
			}
			return;
		}
		default: {
			TimerManager.logInfo("CHLTX", "received " + (intent != null ? intent.getAction() : null));
			String action = intent != null ? intent.getAction() : null;
			if (action != null) {
				// The hashCode comparison is a quick filter before equals; both must match, so
				// only ACTION_USER_UNLOCKED makes the TX channel sync from preferences.
				if (action.hashCode() == 833559602 && action.equals(Intent.ACTION_USER_UNLOCKED)) {
					TimerManager.logInfo("CHLTX", "received unlock");
					((TxChannelController) target).syncTxChannelFromPref();
				}
			}
			return;
		}
		}
	}

}
