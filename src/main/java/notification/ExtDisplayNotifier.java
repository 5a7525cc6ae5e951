/*
 * Mirrors PTT call state and incoming messages onto an external display, through a manager class
 * that the constructor finds and builds by reflection. If the lookup fails, pttManager stays null
 * and each method that calls into the manager returns early. Call updates set inCall and the
 * emergency flags. These later gate whether messages are shown and the display is kept on, with
 * the service configuration consulted on each check. New-message notices are removed again by a
 * CancelNotificationTask posted on the handler.
 */
package notification;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.injection.TextHelpers;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ExtDisplayNotifier implements ExtDisplayListener {

	public final ESChatService chatService;

	/**
	 * pttManager stays null when any reflection step fails, and it is the only one of these three
	 * that is checked before use.
	 */
	public Class pttManagerClass = null;
	public Constructor pttManagerConstructor = null;
	public Object pttManager = null;
	/**
	 * Set to true by onUpdatePttCall. While it is true, shows and keep-on requests go through only
	 * when shouldWakeUpDisplay returns true.
	 */
	public boolean inCall = false;
	public boolean emergency = false;
	public boolean emergencyInitiator = false;

	/**
	 * Title put in the bundle for every call state except state 3 with a non-null title argument.
	 */
	public String callTitle;

	/**
	 * Bound to the looper of the thread that constructs the notifier, so the delayed cancel tasks
	 * run there.
	 */
	public final Handler handler = new Handler();

	public ExtDisplayNotifier(ESChatService chatService) {
		this.chatService = chatService;
		try {
			pttManagerClass = Class.forName("com.sonim.pttapi.PTTManager");
			pttManagerConstructor = pttManagerClass.getConstructor(Context.class);
			pttManager = pttManagerConstructor.newInstance(chatService);
		} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Static so that CancelNotificationTask can remove a message by id through its owner: 1 for
	 * call messages, 2 for new-message notices.
	 */
	public static void cancelNotification(ExtDisplayNotifier owner, int id) {
		try {
			Debugger.i("SFS", "cancelNotification id=" + id);
			if (owner.pttManager == null) {
				return;
			}
			// The method is looked up on each call, and setAccessible lets a non-public method be
			// invoked as well.
			Method method = owner.pttManagerClass.getDeclaredMethod("removeExtDispMessage", int.class);
			method.setAccessible(true);
			method.invoke(owner.pttManager, id);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onUpdatePttCall(int callState, String callTitle, boolean emergency, boolean emergencyInitiator) {
		Debugger.i("SFS","Update PTT call");
		this.inCall = true;
		this.emergency = emergency;
		this.emergencyInitiator = emergencyInitiator;
		Bundle bundle = new Bundle();
		final Context context = this.chatService;
		// Chooses the display type text by call state. States 2 and default use the stored title.
		// State 3 uses the given title when there is one, and otherwise falls back to the stored
		// title with a different text.
		switch(callState) {
			case 2 :
				bundle.putString("title", this.callTitle);
				bundle.putString("type", context.getString(2131887409));
				break;
			case 3 :
				if (callTitle != null) {
					bundle.putString("title", callTitle);
					bundle.putString("type", context.getString(2131887395));
				} else {
					bundle.putString("title", this.callTitle);
					bundle.putString("type", context.getString(2131887217));
				}
				break;
			default :
				bundle.putString("title", this.callTitle);
				bundle.putString("type", context.getString(2131886357));
				break;
		}
		// Shown under id 1, the id that the end-of-call cancel task removes. Since inCall is now
		// true, both this call and the keep-on only take effect if shouldWakeUpDisplay allows it.
		showExtDisplayMessage(1, bundle);
		keepDisplayOn(shouldWakeUpDisplay());
	}

	public void showExtDisplayMessage(int id, Bundle msg) {
		if (pttManager == null) {
			return;
		}
		// Outside a call every message is shown; during a call, only when the configuration allows
		// waking the display.
		if (!inCall || shouldWakeUpDisplay()) {
			try {
				Method method = pttManagerClass.getDeclaredMethod("showExtDispMessage", int.class, Bundle.class);
				method.setAccessible(true);
				method.invoke(pttManager, id, msg);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
				ex.printStackTrace();
			}
		}
	}

	public void keepDisplayOn(boolean on) {
		if (pttManager == null) {
			return;
		}
		if (!inCall || shouldWakeUpDisplay()) {
			try {
				Debugger.i("SFS", "doWakeUpDisplay on=" + on);
				Method method = pttManagerClass.getDeclaredMethod("keepExtDisplayOn", boolean.class);
				method.setAccessible(true);
				method.invoke(pttManager, on);
			} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onNewMessage(String sMsg) {
		Debugger.i("SFS", "New message: incall=" + inCall + ", msg=" + sMsg);
		// During a call, new-message notices are dropped, not queued.
		if (!inCall) {
			Bundle bundle = new Bundle();
			bundle.putString("title", chatService.getString(2131886191));
			bundle.putString("sender", sMsg.toString());
			// The display is turned on around the show and released right after. Mode 0 of the
			// cancel task then removes message id 2 after 10 seconds.
			keepDisplayOn(true);
			showExtDisplayMessage(2, bundle);
			keepDisplayOn(false);
			handler.postDelayed(new CancelNotificationTask(this, 0), 10000);
		}
	}

	/**
	 * Emergency calls follow the wake-lock flag of the initiator or receiver sound profile,
	 * depending on emergencyInitiator. Other calls need both the headset profile wake lock and
	 * foreground-on-incoming-call enabled. A null service or configuration, or a null emergency
	 * profile, gives false.
	 */
	public boolean shouldWakeUpDisplay() {
		ESChatService service = chatService;
		Configuration cf = service != null ? service.chatManager.getConfiguration() : null;
		boolean wakeUp = false;
		if (emergency) {
			Configuration.SoundProfile profile = cf != null ?
				(emergencyInitiator ? cf.emergencyInitiatorSoundProfile
				: cf.emergencyReceiverSoundProfile)
				: null;
			wakeUp = profile != null ? profile.wakeLock.use : wakeUp;
		} else {
			wakeUp = ((cf != null &&  cf.headsetSoundProfile.wakeLock.use)
				&& (cf != null && cf.foregroundAppOnIncomingCall.use))
				|| wakeUp;
		}

		TextHelpers.debugInfoBoolean("shouldWakeUpDisplay: ", "SFS", wakeUp);
		return wakeUp;
	}

}
