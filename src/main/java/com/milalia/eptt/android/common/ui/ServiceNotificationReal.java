/*
 * Builds and posts the Android notifications for a chat service, and mirrors call, message and
 * status events on an optional external front display. setCoreService has to run first: it stores
 * the service and creates the style and call-intent factories, the reusable status builder and an
 * inner MessageNotifier that takes the message events. statusUpdate rebuilds the ongoing status
 * notification and then either refreshes it or promotes the service to foreground.
 * missedCallNotify, softwareInvalid and showLockedNotification post one-off notifications under
 * their own ids (5, 3 and 4), apart from the status id 1. Each front-screen step runs only when
 * initFrontScreen has left gfs non-null.
 */
package com.milalia.eptt.android.common.ui;

import logging.LogHelpers;
import androidx.core.app.NotificationCompat;

import app.helpers.AppHelpers;
import app.data.messages.TimerManager;
import app.injection.TextHelpers;
import app.util.StringUtils;
import app.wrapper2.TypedWrapper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import app.util2.ClassRegistry;

import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.SonimXP3P;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.ESChatServiceNotification$CallType;
import com.milalia.eptt.android.service.ESChatServiceNotification$Status;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.android.service.ServiceFeatureAdapter;
import com.milalia.eptt.android.service.ServiceNotifier;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.FloorState;
import com.milalia.eptt.core.common.MessageMetaData;
import com.milalia.eptt.core.common.MessageReceiver;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.lists.ListHelper;

import notification.CallIntentFactory;
import notification.CancelNotificationTask;
import notification.ExtDisplayListener;
import notification.ExtDisplayNotifier;
import notification.LedIndicator;
import notification.MessageNotifier;
import notification.NotifyStyleFactory;

import permission.PermissionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handles most notifier events itself and passes message-count events on to the inner notifier
 * held in notification.
 */
public class ServiceNotificationReal implements ServiceNotifier {

	protected static String TAG = "SNR";

	/**
	 * Inner MessageNotifier, created in setCoreService at the same time as service is assigned,
	 * and given the same service.
	 */
	protected ServiceNotifier notification;
	protected ESChatService service;

	protected boolean isInCall;

	private NotifyStyleFactory msgNotifyStyleFactory;
	private CallIntentFactory intentFactory;
	/**
	 * Front-display notifier, which initSonimFrontScreen sets and may reset. Every front-screen
	 * step checks it for null and casts it to ExtDisplayNotifier.
	 */
	private ExtDisplayListener gfs;
	private LedIndicator led;

	/**
	 * Created once in setCoreService and reused by every statusUpdate, which overwrites its icon,
	 * time, intent and title before each build.
	 */
	private NotificationCompat.Builder statusNotificationBuilderCompat;

	// Values of the last status notification
	protected int notificationIcon = -1;
	/**
	 * Used only to log the old->new change in statusUpdate; -1 means no status notification has
	 * been built yet.
	 */
	protected int notificationMessage = -1;
	protected int notificationDutyMode = -1;

	public static final String ANDROID_MARKET_URL_BASE = "market://details?id=";

	@Override
	public void pttKeyPressed() {

	}

	@Override
	public void statusUpdate(ESChatServiceNotification$Status status, int notifyDutyMode) {
		int notifyIcon;
		int notifyMsg;
		ESChatService s = service;
		TimerManager.logInfo("ESCSERV", "getIsBound: " + (s != null ? s.boundClientCount : 0));
		// Read through s only for the log lines, so a missing service logs a count of 0 instead of
		// failing.
		int isBound = s != null ? s.boundClientCount : 0;

		if (service == null) {
			TimerManager.logWarning(TAG, "Skip statusUpdate status=" + status + ", dutyMode=" + notifyDutyMode + ", isBound=" + isBound);
			return;
		}

		Configuration config = service.chatManager.getConfiguration();

		if (status == ESChatServiceNotification$Status.ERROR) {
			Debugger.i(TAG, "set error status icon");
			notifyIcon = 2131231372;
			notifyMsg = 2131887091;
		}
		else if (status == ESChatServiceNotification$Status.DND) {
			Debugger.i(TAG, "set dnd status icon");
			notifyIcon = 2131231371;
			notifyMsg = 2131886568;
		}
		else {
			notifyIcon = 2131231373;
			notifyMsg = 2131887081;
		}

		// Include the duty mode label in notification text when duty mode is 0
		String statusText = this.service.getString(notifyMsg);
		if (notifyDutyMode == 0) {
			statusText += " (" + this.service.getString(2131887090) + ")";
		}

		// status text is username + " - " + statusText
		String notificationMsg = "";
		// Without a configuration the username prefix is dropped, so username "u1" with status
		// text "S" gives "u1 - S", and no configuration gives just "S".
		if (config != null) {
			notificationMsg = TextHelpers.appendTwo(new StringBuilder(), config.username, " - ");
		}
		notificationMsg = TextHelpers.appendTwo(new StringBuilder(), notificationMsg, statusText);

		StringBuilder debugMsg = new StringBuilder();
		debugMsg.append("NotificationChange: ");
		debugMsg.append("icon ").append(notificationIcon).append("->").append(notifyIcon);
		debugMsg.append(", message ").append(notificationMessage).append("->").append(notifyMsg);
		debugMsg.append(", dutyMode ").append(notificationDutyMode).append("->").append(notifyDutyMode);
		debugMsg.append(", ").append(PlatformLog.beSensitive(notificationMsg));
		TypedWrapper.logInfo(TAG, debugMsg.toString());
		// Saved only after logging, so the next update logs these values as the old ones.
		notificationIcon = notifyIcon;
		notificationMessage = notifyMsg;
		notificationDutyMode = notifyDutyMode;

		Intent intent = new Intent(service, AppHelpers.loadUiClass(service, "uiMainClass"));
		// Request code 0 with FLAG_UPDATE_CURRENT means every update refreshes the same
		// PendingIntent instead of making a new one. Android 12 and later require the mutability
		// flag.
		PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		statusNotificationBuilderCompat.setSmallIcon(notifyIcon);
		statusNotificationBuilderCompat.setWhen(System.currentTimeMillis());
		statusNotificationBuilderCompat.setContentIntent(contentIntent);
		statusNotificationBuilderCompat.setContentTitle(notificationMsg);
		statusNotificationBuilderCompat.setOngoing(true);
		statusNotificationBuilderCompat.setCategory("service");
		Notification notification = statusNotificationBuilderCompat.build();

		// The service counts as in background only when every SDK listener is in background
		ServiceNotifier2 listenerManager = s.chatManager.notifier;
		// Stays false when there is no listener manager, so the service goes foreground. With a
		// manager but no listeners the loop never runs and the flag stays true.
		boolean isInBackground = false;
		if (listenerManager != null) {
			ClassRegistry listenerSet = listenerManager.listeners;
			Object[] snapshot;
			// Copied under the registry's lock so the loop below walks a fixed array while other
			// threads change the set.
			synchronized (listenerSet) {
				snapshot = listenerSet.toList().toArray(new ESChatEventListener[0]);
			}
			ESChatEventListener[] listeners = (ESChatEventListener[]) snapshot;
			isInBackground = true;
			for (ESChatEventListener l : listeners) {
				if (!l.backgroundUseCase.isInBackground()) {
					isInBackground = false;
					break;
				}
			}
		}

		StringBuilder foregroundMsg = new StringBuilder("updateServiceNotification, serviceForeground=");
		foregroundMsg.append(ESChatService.isServiceRunning(s, true));
		foregroundMsg.append(" hasStartedForeground=");
		foregroundMsg.append(s.startedForeground).append(" inBackground=").append(isInBackground).append(" isBound=");
		foregroundMsg.append(s.boundClientCount).append(" API=");
		int sdkInt = Build.VERSION.SDK_INT;
		LogHelpers.appendIntAndLog(foregroundMsg, sdkInt, "ESCSERV");

		// In the background the notification is only refreshed through NotificationManager, and
		// only once startForeground has run; before that, nothing is posted.
		if (isInBackground) {
			Debugger.i("ESCSERV", "updateServiceNotification wait in background");
			if (s.startedForeground) {
				Debugger.i("ESCSERV", "updateNotification");
				NotificationManager mgr = (NotificationManager)s.getSystemService(Context.NOTIFICATION_SERVICE);
				if (mgr != null) {
					// Id 1 matches the id given to startForeground, so this replaces the
					// foreground notification in place.
					mgr.notify(1, notification);
				}
			}
		}
		else {
			Configuration currentConfig = s.chatManager.getConfiguration();
			// From API 30 an explicit foreground type mask is passed. From API 34 each type is
			// added only when its prerequisites hold. For example, with microphone permission, no
			// Bluetooth permission, and location feature and permission, the mask is 129 | 8 =
			// 137; on API 30 to 33 it is always 129 | 0x10 | 8 = 153.
			if (sdkInt >= 30) {
				int foregroundServiceTypes;
				if (sdkInt >= 34 && !PermissionHelper.checkPermission(s, "android.permission.RECORD_AUDIO")) {
					Debugger.w("ESCSERV", "updateServiceNotification skip FOREGROUND_SERVICE_TYPE_MICROPHONE");
					// data sync only
					foregroundServiceTypes = 1;
				}
				else {
					// data sync and microphone
					foregroundServiceTypes = 129;
				}

				// The connected-device type is dropped only when both Bluetooth permissions are
				// missing; either one is enough to keep it.
				if (sdkInt >= 34 && !PermissionHelper.checkPermission(s, "android.permission.BLUETOOTH_SCAN")
					&& !PermissionHelper.checkPermission(s, "android.permission.BLUETOOTH_CONNECT")
					) {
					Debugger.w("ESCSERV", "updateServiceNotification skip FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE");
				}
				else {
					// connected device
					foregroundServiceTypes |= 0x10;
				}

				ServiceFeatureAdapter featureAdapter = s.chatManager.featureAdapter;
				boolean hasFeature = featureAdapter != null && featureAdapter.isLocationOrMapEnabled(true);
				boolean hasPermission = PermissionHelper.checkPermission(s.getBaseContext(), "android.permission.ACCESS_FINE_LOCATION")
					|| PermissionHelper.checkPermission(s.getBaseContext(), "android.permission.ACCESS_COARSE_LOCATION");

				// Below API 34 the location type is added whether or not the feature or permission
				// is present.
				if (sdkInt >= 34 && (!hasFeature || !hasPermission)) {
					Debugger.w("ESCSERV", "updateServiceNotification skip FOREGROUND_SERVICE_TYPE_LOCATION hasFeature=" + hasFeature
							+ " hasPermission=" + hasPermission);
				}
				else {
					// location
					foregroundServiceTypes |= 8;
				}
				s.startForeground(1, notification, foregroundServiceTypes);
			}
			else {
				s.startForeground(1, notification);
			}
			// Lets later background updates know there is a foreground notification to refresh.
			s.startedForeground = true;

			// Runs the periodic task at most once per 720000 ms (12 minutes), only while the
			// feature key at index 27 is set and only on foreground updates.
			if (currentConfig != null && currentConfig.featureKeys[27]
				&& System.currentTimeMillis() - s.lastPeriodicTaskTime > 720000L
				) {
				s.lastPeriodicTaskTime = System.currentTimeMillis();
				s.chatManager.runPeriodicTask();
			}
		}

		// Handle any front screen updates
		ExtDisplayListener listener = gfs;
		if (listener != null) {
			ExtDisplayNotifier notifier = (ExtDisplayNotifier)listener;
			int iconId = 2131231359;
			// The DND and error status icons each map to their own front-screen icon; any other
			// status icon uses the default one.
			if (notifyIcon == 2131231371) {
				iconId = 2131231357;
			}
			else if (notifyIcon == 2131231372) {
				iconId = 2131231358;
			}

			StringUtils.logValue(iconId, "update status icon: ", "SFS");
			Object[] args = {AppHelpers.getAppCompatDrawable(notifier.chatService, iconId)};
			try {
				// The display method is found by reflection on the manager class. Failures are
				// only printed, and the status notification has already been handled by this
				// point.
				Method method = notifier.pttManagerClass.getDeclaredMethod("showExtDispAppStatus", Drawable.class);
				method.setAccessible(true);
				method.invoke(notifier.pttManager, args);
			}
			catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void sessionUpdate(int status) {
	}

	@Override
	public void setCoreService(ESChatService service) {
		this.service = service;

		NotifyStyleFactory styleFactory = new NotifyStyleFactory();
		styleFactory.chatService = service;
		msgNotifyStyleFactory = styleFactory;
		CallIntentFactory callIntentFactory = new CallIntentFactory();
		callIntentFactory.chatService = service;
		intentFactory = callIntentFactory;

		PlatformTunablesHelper.tunables();

		statusNotificationBuilderCompat = new NotificationCompat.Builder(service, "channel.status");

		Debugger.i(TAG, "setCoreService: " + Build.VERSION.SDK_INT);
		MessageNotifier msgNotification = new MessageNotifier();
		// The inner notifier keeps a back reference to this object, which has its factories.
		msgNotification.serviceNotification = this;
		notification = msgNotification;
		notification.setCoreService(service);
	}

	/**
	 * Shows a notification that opens the main UI in a new task.
	 */
	@Override
	public void showLockedNotification(Context context) {
		TimerManager.logInfo(TAG, "showUnLockedNotification");

		NotificationManager mgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (mgr != null) {

			// The intent to launch when the user clicks the expanded
			// notification
			Intent intent = new Intent(context, AppHelpers.loadUiClass(context, "uiMainClass"));
			// NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
			// clears any existing task of that activity first.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			PendingIntent pendIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel.status");

			// The small icon to use in the notification layouts
			builder.setSmallIcon(2131231373);

			CharSequence contentTitle = context.getString(2131886550);

			CharSequence contentText = context.getString(2131886549, context.getString(2131886191));
			CharSequence tickerText = context.getText(2131886550);

			builder.setContentTitle(contentTitle);

			builder.setContentText(contentText);
			builder.setContentText(tickerText);
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.bigText(contentText);
			builder.setStyle(style);

			// Priority 2 is NotificationCompat.PRIORITY_MAX.
			builder.setPriority(2);

			// The intent to send when the entry is clicked
			builder.setContentIntent(pendIntent);
			builder.setAutoCancel(true);

			Notification notification = builder.build();

			int defaultsSaved = notification.defaults;
			// DEFAULT_ALL turns on the default sound, vibration and lights for this notification.
			notification.defaults = Notification.DEFAULT_ALL;
			notification.flags = Notification.FLAG_AUTO_CANCEL & notification.flags;
			mgr.notify(4, notification);
		}
	}

	@Override
	public void missedCallNotify(CallHistEntry callEntry) {
		// The service is checked before use, so without it neither the log nor the notification
		// happens.
		NotificationManager mgr = service != null ? (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE) : null;
		if (service == null || mgr == null) {
			Debugger.w(TAG, "Skip missedCallNotify");
			return;
		}
		Configuration config = service.chatManager.getConfiguration();

		// Logged before the filters below, so every call entry shows up in the log, even one that
		// is then skipped.
		StringBuilder logMessage = new StringBuilder("missedCallNotify mo=").append(callEntry.mobileOriginated)
			.append(", missed=").append(callEntry.missed)
			.append(", hasOriginator=");
		String hasOriginator = (callEntry.originator == null) ? "No" : "Yes";
		StringUtils.appendAndLog(logMessage, hasOriginator, TAG);

		// Returns for outgoing calls and for incoming calls that were answered.
		if (callEntry.mobileOriginated || !callEntry.missed) {
			// Not interested in original calls or received calls
			return;
		}

		String contentTitle = "";
		CallHistEntry.Participant originator = callEntry.originator;
		if (originator == null) {
			// Something wrong with call entry, skip
			return;
		}

		ListHelper.EntryInfo ei = ListHelper.parseName(originator.username, 0);
		Debugger.s(TAG, "missedCallNotify, from: " + callEntry.originator.username);
		contentTitle = service.getString(2131886946) + " " + service.getString(2131886191) + " " + service.getString(2131886344);

		String contentText = service.getString(2131886953) + " ";
		// For call type 0 the text uses ParticipantDisplay on the originator's username, first and
		// last name; any other type uses the name parsed from the originator's username above.
		int callType = callEntry.callType;
		if (callType == 0) {
			if (callType == 1) {
				contentText += callEntry.groupName;
			}
			else if (callEntry.originator != null) {
				contentText += ParticipantDisplay.getDisplayName(callEntry.originator.username, callEntry.originator.firstName, callEntry.originator.lastName);
			}
			else if (callEntry.participants != null && callEntry.participants.get(0) != null) {
				contentText += ParticipantDisplay.getDisplayName(callEntry.participants.get(0).username, callEntry.participants.get(0).firstName, callEntry.participants.get(0).lastName);
			}
		}
		else {
			contentText += ei.name;
		}

		NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "channel.calls");
		Intent uiIntent = new Intent(service, AppHelpers.loadUiClass(service, "uiMainClass"));
		uiIntent.putExtra("com.milalia.eptt.android.intent.extra.RECENTS", true);
		// Request code 100 with ONE_SHOT and CANCEL_CURRENT gives each missed call a fresh intent,
		// carrying the RECENTS extra, that can fire once.
		PendingIntent contentIntent = PendingIntent.getActivity(service, 100, uiIntent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		boolean enableCallback = config != null && config.featureKeys[7];

		builder.setSmallIcon(2131231233);
		builder.setCategory("call");
		// Visibility 1 is VISIBILITY_PUBLIC, so the full content shows on the lock screen.
		builder.setVisibility(1);

		String username = null;
		int userId = -1;
		// Without a configuration, userId stays -1 and username stays null for the same-user check
		// below.
		if (config != null) {
			username = config.username;
			userId = config.userId;
		}

		MessageReceiver[] receivers = null;

		// Make sure that originator is not local user
		if (callEntry.originator != null
			&& !ListHelper.isSameUser(callEntry.originator, userId, username)
			) {

			receivers = new MessageReceiver[1];
			receivers[0] = new MessageReceiver(callEntry.originator.userId, callEntry.originator.username);
			PendingIntent intent = intentFactory.getCallIntent(receivers, null, 5, 201);
			builder.addAction(2131231276, service.getString(2131887198), intent);

			if (enableCallback) {
				String replyLabel = service.getString(2131886929);
				ESChatService factoryService = intentFactory.chatService;
				Intent replyIntent = new Intent(factoryService, AppHelpers.loadUiClass(factoryService, "uiMainClass"));
				replyIntent.setAction("com.milalia.eptt.android.intent.action.SEND_MSG");
				replyIntent.putExtra("type", 0);
				replyIntent.putExtra("contacts", new ArrayList<MessageReceiver>(Arrays.asList(receivers)));
				replyIntent.putExtra("requestCode", 5);
				// Request code 200 differs from the content intent's 100, so the two
				// PendingIntents do not replace each other.
				PendingIntent mesPendingIntent = PendingIntent.getActivity(factoryService, 200, replyIntent,
						PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				builder.addAction(2131231278, replyLabel, mesPendingIntent);
			}
		}

		builder.setContentTitle(contentTitle);
		builder.setContentText(contentText);
		builder.setPriority(2);

		builder.setWhen(System.currentTimeMillis());

		builder.setContentIntent(contentIntent);

		Notification notification = builder.build();

		int defaultsSaved = notification.defaults;
		notification.defaults = Notification.DEFAULT_ALL;

		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		mgr.notify(5, notification);
	}

	@Override
	public void messageNotify(long incomingMessages, MessageMetaData[] msgData) {
		notification.messageNotify(incomingMessages, msgData);
	}

	/**
	 * Handles the new incoming messages.
	 */
	@Override
	public void messageNotify(int unread, int delivered, MessageMetaData[] unsent) {
		if (service == null) {
			Debugger.w(TAG, "Skip messageNotify newMessageCount=" + unread + ", unopenedMessages=" + delivered);
			return;
		}
		notification.messageNotify(unread, delivered, unsent);

		// Handle any front screen updates
		if (gfs != null) {
			// The unread count wins; the delivered count is shown only when unread is 0 or less.
			// The plural resource is picked when the count is over 1, so 3 unread gives "3  "
			// followed by the plural text.
			int numMessages = unread;
			if (numMessages > 0) {
				int resId = (numMessages > 1) ? 2131887060 : 2131887059;
				String notifyMsg = unread + "  " + service.getString(resId);
				((ExtDisplayNotifier)gfs).onNewMessage(notifyMsg);
			}
			else if (delivered > 0) {
				numMessages = delivered;
				int resId = (numMessages > 1) ? 2131887060 : 2131887059;
				String notifyMsg = numMessages + " " + service.getString(resId);
				((ExtDisplayNotifier)gfs).onNewMessage(notifyMsg);
			}
		}
	}

	/**
	 * Notifies that this software version is invalid and links to the store page of the package.
	 */
	@Override
	public void softwareInvalid() {
		if (service == null) {
			Debugger.w(TAG, "Skip softwareInvalid");
			return;
		}
		Debugger.i(TAG, "softwareInvalid, package: " + service.getPackageName());

		NotificationManager mgr = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
		if (mgr != null) {
			// The second string resource is formatted into the first one's placeholder.
			String msg = String.format(service.getString(2131887379), service.getString(2131886191));

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ANDROID_MARKET_URL_BASE + service.getPackageName()));
			// Opens the store link through ACTION_VIEW with request code 0.
			PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "channel.status");

			// The status bar icon
			builder.setSmallIcon(2131231368);
			builder.setContentTitle(msg);

			builder.setContentText(service.getText(2131887354));
			builder.setWhen(System.currentTimeMillis());
			builder.setContentIntent(pendingIntent);

			Notification notification = builder.build();

			int defaultsSaved = notification.defaults;
			notification.defaults = Notification.DEFAULT_ALL;
			notification.flags = notification.flags & Notification.FLAG_AUTO_CANCEL;
			// Id 3 keeps this apart from the status (1), locked (4) and missed-call (5)
			// notifications.
			mgr.notify(3, notification);

		}
	}

	@Override
	public void startPttCall(int id, ESChatServiceNotification$CallType type, String name, int floorState, String talker, boolean emergency, boolean isEmergencyInitiator) {
		ExtDisplayListener listener = gfs;
		if (listener != null) {
			ExtDisplayNotifier notifier = (ExtDisplayNotifier)listener;
			Debugger.i("SFS", "Start PTT call: " + PlatformLog.beSensitive(name));
			notifier.callTitle = type == ESChatServiceNotification$CallType.GROUP
				? ListHelper.getHumanizedGroupName(name)
				: notifier.chatService.getResources().getString(type == ESChatServiceNotification$CallType.PRIVATE ? 2131887192 : 2131886169);
			notifier.onUpdatePttCall(floorState, talker, emergency, isEmergencyInitiator);
		}
	}

	@Override
	public void updatePttCall(int id, int floorState, String talker, boolean emergency, boolean isEmergencyInitiator) {
		Debugger.i(TAG, StringUtils.buildIntMessage(id, "updatePttCall index=", ", fs=").append(FloorState.getName(floorState)).toString());
		ExtDisplayListener listener = gfs;
		if (listener != null) {
			((ExtDisplayNotifier)listener).onUpdatePttCall(floorState, talker, emergency, isEmergencyInitiator);
		}
	}

	@Override
	public void endPttCall(int id, int reason) {
		ExtDisplayListener listener = gfs;
		if (listener != null) {
			ExtDisplayNotifier notifier = (ExtDisplayNotifier)listener;
			Debugger.i("SFS", "End PTT call reason=" + reason);
			Bundle bundle = new Bundle();
			Context context = notifier.chatService;
			// Falls back to a fixed title when no call start set one.
			if (notifier.callTitle == null) {
				notifier.callTitle = context.getResources().getString(2131886174);
			}
			bundle.putString("title", notifier.callTitle);

			// Text describing how the call ended
			int typeRes;
			// Reason codes are grouped to share a text, and any unlisted code takes the default.
			// For example, reason 23 has its own type text but shares the talker text of reasons
			// 1, 3 and the rest.
			switch (reason) {
			case 6:
			case 11:
				typeRes = 2131886341;
				break;
			case 10:
			case 14:
				typeRes = 2131886570;
				break;
			case 0:
			case 12:
			case 13:
			case 17:
				typeRes = 2131886350;
				break;
			case 1:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 20:
			case 22:
			case 27:
				typeRes = 2131886488;
				break;
			case 23:
				typeRes = 2131886384;
				break;
			default:
				typeRes = 2131886356;
			}
			bundle.putString("type", context.getString(typeRes));

			int talkerRes;
			switch (reason) {
			case 6:
			case 11:
				talkerRes = 2131886342;
				break;
			case 1:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 20:
			case 22:
			case 23:
			case 27:
				talkerRes = 2131886489;
				break;
			default:
				talkerRes = -1;
			}
			// -1 marks reasons with no talker line, so reason 0 gets only a title and a type.
			if (talkerRes > -1) {
				bundle.putString("talker", context.getString(talkerRes));
			}

			notifier.inCall = false;
			notifier.showExtDisplayMessage(1, bundle);
			notifier.keepDisplayOn(false);
			// Id 1 matches the id passed to showExtDisplayMessage, so the delayed task cancels
			// this message.
			notifier.handler.postDelayed(new CancelNotificationTask(notifier, 1), 5000L);
		}
	}

	@Override
	public void initFrontScreen() {
		initSonimFrontScreen();
	}

	/**
	 * Creates the front-display notifier only for the one platform tunables type checked here. It
	 * is kept only if its manager class, constructor and instance were all found; otherwise gfs is
	 * reset to null.
	 */
	public void initSonimFrontScreen() {
		// Attempt init with error checking, as the SDK code requires special device
		try {
			if (PlatformTunablesHelper.tunables() instanceof SonimXP3P) {
				ExtDisplayNotifier display = new ExtDisplayNotifier(service);
				gfs = display;
				if (display.pttManagerClass == null
					|| display.pttManagerConstructor == null
					|| display.pttManager == null
					) {
					gfs = null;
				}
			}
		}
		catch (Exception e) {
			Debugger.w(TAG, "Failed Sonim Front Screen: ", e);
		}
		Debugger.i(TAG, "Use Sonim Front Screen: " + gfs);
	}

	/**
	 * Only when the screen is off, acquires a full wake lock that turns the screen on. The lock
	 * ends on its 10 s timeout, and ON_AFTER_RELEASE keeps the screen on for a while after that.
	 */
	public void lightUpScreen() {
		if (service == null) {
			Debugger.w(TAG, "Skip lightUpScreen");
			return;
		}
		PowerManager pm = (PowerManager)service.getSystemService(Context.POWER_SERVICE);
		// Without a PowerManager the screen counts as on, so no lock is taken.
		boolean isScreenOn = pm != null ? pm.isScreenOn() : true;
		TextHelpers.debugInfoBoolean("lightUpScreen: ", TAG, isScreenOn);
		if (pm != null && !isScreenOn) {
			PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, ":EpttNotificationLock");
			wakeLock.acquire(NOTIFY_WAKE_LOCK_DURATION);
		}
	}

	public NotifyStyleFactory getMsgNotifyStyleFactory() {
		return msgNotifyStyleFactory;
	}

	public CallIntentFactory getIntentFactory() {
		return intentFactory;
	}

	/**
	 * In milliseconds: 10 * 1000 = 10000, the timeout passed to the wake lock in lightUpScreen.
	 */
	protected static final int NOTIFY_WAKE_LOCK_DURATION = 10 * 1000;

	public void notifyEarpieceMode() {
	}

	public void notifySpeakerMode() {
	}

	/**
	 * Maps floor states 0, 2 and 3 to status texts. State 3 with a talker puts the talker name
	 * before the text, any other state gives an empty string, and so does a missing service.
	 */
	public String getPttCallStatusTitle(int callIndex, int floorState, String talker) {
		String info;
		if (service == null) {
			StringBuilder sb = new StringBuilder();
			sb.append("Skip getPttCallStatusTitle");
			sb.append(" index=").append(callIndex);
			sb.append(", floorState=").append(floorState);
			sb.append(", talker=").append(talker);
			Debugger.w(TAG, sb.toString());
			return "";
		}

		switch (floorState) {
		case 0:
			info = String.valueOf(service.getText(2131886357));
			break;
		case 2:
			info = String.valueOf(service.getText(2131887409));
			break;
		case 3:
			if (talker != null) {
				info = talker + " " + service.getText(2131887395);
			}
			else {
				info = String.valueOf(service.getText(2131887217));
			}
			break;
		default:
			info = "";
		}

		return info;
	}

}
