/*
 * Posts the single messages notification (id 2) when the chat service reports new or unopened
 * messages, and cancels it when both counts are zero. Only setCoreService and the count-based
 * messageNotify have bodies; the other notifier callbacks do nothing. setCoreService must run
 * first, because it stores the service that every later call reads. serviceNotification must also
 * be assigned before any non-zero notify, since it supplies the call-intent and style factories
 * and lightUpScreen. Exactly one new message adds call and view actions, and the text style
 * depends on how many metadata entries are passed.
 */
package notification;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.helpers.AppHelpers;
import app.injection.TextHelpers;
import app.util.StringUtils;

import com.milalia.eptt.android.common.ui.ServiceNotificationReal;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.ESChatServiceNotification$CallType;
import com.milalia.eptt.android.service.ESChatServiceNotification$Status;
import com.milalia.eptt.android.service.ServiceNotifier;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.MessageMetaData;
import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.core.common.MessageReceiver;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

public final class MessageNotifier implements ServiceNotifier {

	public ESChatService chatService;
	/**
	 * Assigned from outside; messageNotify calls it without a null check.
	 */
	public ServiceNotificationReal serviceNotification;

	public MessageNotifier() {
	}
	
	@Override
	public void messageNotify(long mid, MessageMetaData[] msgs) {
	}

	@Override
	public void pttKeyPressed() {
	}

	@Override
	public void startPttCall(int cid, ESChatServiceNotification$CallType ct,
		String callerName, int callerId, String groupName, boolean add2Interrupts, boolean isEm) {
	}
	
	@Override
	public void updatePttCall(int cid, int ca, String gn, boolean add2Interrupts, boolean isEm) {
	}
	
	@Override
	public void endPttCall(int cid, int reason) {
	}

	@Override
	public void sessionUpdate(int sessionState) {
	}

	@Override
	public void statusUpdate(ESChatServiceNotification$Status status, int reason) {
	}

	@Override
	public void softwareInvalid() {
	}

	@Override
	public void showLockedNotification(Context ctx) {
	}

	@Override
	public void setCoreService(ESChatService chatService) {
		// Each call passes an id, two strings and an importance: low for "channel.status", high
		// for "channel.messages" and "channel.calls". "channel.messages" is the id that
		// messageNotify's builder uses.
		this.chatService = chatService;
		com.bumptech.glide.d_2.m(chatService, "channel.status", chatService.getString(2131887365), chatService.getString(2131887364), NotificationManager.IMPORTANCE_LOW, false);
		com.bumptech.glide.d_2.m(chatService, "channel.messages", chatService.getString(2131887055), chatService.getString(2131887054), NotificationManager.IMPORTANCE_HIGH, true);
		com.bumptech.glide.d_2.m(chatService, "channel.calls", chatService.getString(2131886948), chatService.getString(2131886947), NotificationManager.IMPORTANCE_HIGH, true);
	}

	//--- Message ---
	@Override
	@SuppressWarnings("deprecation")
	public void messageNotify(int messageNew, int messageUnopened, MessageMetaData[] messages) {

		// May be null; it is only used for the content text.
		Configuration cf = chatService.chatManager.getConfiguration();
		StringUtils.appendIntAndLog(StringUtils.buildTwoIntMessage("messageNotify new=", messageNew,
			", unopened=", messageUnopened, ", SDK: "), Build.VERSION.SDK_INT, "26EN");
		NotificationManager notificationManager = (NotificationManager)
			chatService.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null) {
			Debugger.e("26EN", "Could not get notification manager");
			return;
		}
		// With nothing left to report, the notification with id 2 is removed instead of posted.
		if (messageNew == 0 && messageUnopened == 0) {
			notificationManager.cancel(2);
		} else {
			//
			// Create pending intent to "view message" for main activity
			//
			Intent startIntent = new Intent(chatService, AppHelpers.loadUiClass(chatService, "uiMainClass"));
			startIntent.putExtra("com.milalia.eptt.android.intent.extra.MESSAGES", true);
			// Request code 2 with FLAG_CANCEL_CURRENT replaces any earlier open-messages intent,
			// and FLAG_ONE_SHOT lets it fire once.
			PendingIntent pi = PendingIntent.getActivity(chatService, 2, startIntent, PendingIntent.FLAG_ONE_SHOT |
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
			// The badge number is capped at 9999: 12000 unopened gives a badge of 9999 while the
			// title still shows 12000.
			int n = Math.min(messageUnopened, 9999);
			String sUnread = "", sUnreadPlural = "";

			// The title is built as "<new> <plural or singular>", then ", ", then "<unopened>
			// <text> <plural or singular>". For example, 3 new and 1 unopened uses the plural text
			// first and the singular text last.
			if (messageUnopened > 0) {
				sUnread = messageUnopened + " " + chatService.getString(2131887425) + " ";
				sUnreadPlural = messageUnopened > 1 ? chatService.getString(2131887060) : (messageUnopened == 1 ? chatService.getString(2131887059) : "");
				sUnread += sUnreadPlural;
			}

			String sNewMsg = "",
				sNewMsgPlural = "";
			if (messageNew > 0) {
				sNewMsgPlural = messageNew > 1 ? chatService.getString(2131887060) : (messageNew == 1 ? chatService.getString(2131887059) : "");
				sNewMsg = messageNew + " " + sNewMsgPlural;
			}

			String sComma = "";
			// The comma is added only when there is a new-count part; with no new messages the
			// title is just the unopened part.
			if (!sNewMsg.isEmpty()) {
				sComma = ", ";
			}
			String sMessage = TextHelpers.appendTwo(new StringBuilder().append(sNewMsg), sComma, sUnread);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(chatService, "channel.messages");
			builder.setCategory("msg");
			builder.setVisibility(Notification.VISIBILITY_PUBLIC);
			NotificationCompat.Style style;
			// Actions are offered only for exactly one new message whose first metadata entry is
			// present.
			if (messageNew == 1 && messages != null && messages.length > 0 && messages[0] != null) {

				boolean inContacts = false;
				boolean inGroup = false;
				MessageParticipant sender = messages[0].sender;
				MessageReceiver contact = null;
				if (sender != null) {
					contact = new MessageReceiver(sender.uid, sender.username);
				}
				// Built from gid and group even when the message has no group; groupExists decides
				// whether it is used.
				MessageReceiver group = new MessageReceiver(messages[0].gid, messages[0].group);
				long mid = messages[0].mid;
				// A one-entry array whose entry is null when there is no sender.
				MessageReceiver[] contacts = { contact };

				if (sender != null) {
					// Look the sender up by id first, then by user name
					ESChatManager coreManager = chatService.chatManager;
					int uid = sender.uid;
					String username = sender.username;
					boolean exists;
					List list;
					// A positive uid is looked up by id when the contact list exists. Otherwise
					// the username is looked up by name, and a null username or a missing list
					// counts as not found.
					if (uid > 0 && (list = coreManager.contacts) != null) {
						exists = list.getEntryById(uid) != null;
					} else if (username == null) {
						exists = false;
					} else {
						ContactList contactList = coreManager.contacts;
						exists = contactList != null && contactList.getEntry(username) != null;
					}
					if (!exists) {
						Debugger.w("ESCMan", TextHelpers.concatIntStringIntString(uid, "contactExists: Fail: ", ", ", username, ", ")
							.append(coreManager.contacts).toString());
					}
					inContacts = exists;
				}
				inGroup = chatService.chatManager.groupExists(messages[0].gid, messages[0].group);

				Debugger.s("26EN", "messageNotify action: " + (sender != null ? sender.username : chatService.getString(2131887423)) + ", " +
					messages[0].group + ", " + mid + " (" + inContacts + "," + inGroup + ")");
				// Both actions need a named sender and a non-negative message id. The call action
				// also needs the sender to be a contact or the group to exist.
				if (sender != null && sender.username != null && mid >= 0) {
					if (inContacts || inGroup) {
						// When the group exists, the call goes to the group and uses its icon even
						// if the sender is also a contact, because getCallIntent prefers the
						// group. The pending-intent id is fixed at 104.
						builder.addAction(inGroup ? 2131231277 : 2131231276, chatService.getString(2131887198),
							this.serviceNotification.getIntentFactory().getCallIntent(inContacts ? contacts : null, inGroup ? group : null, 2,
								104));
					}
					String viewLabel = chatService.getString(2131887446);
					CallIntentFactory intentFactory = this.serviceNotification.getIntentFactory();
					Debugger.i("EIF", "getNotifyActionViewMessage: " + mid);
					PendingIntent viewIntent;
					// The view intent carries the message id under "mid" and uses id 101, which
					// differs from the call action's 104, so neither replaces the other.
					if (mid >= 0) {
						ESChatService factoryService = intentFactory.chatService;
						Intent viewMessageIntent = new Intent(factoryService, AppHelpers.loadUiClass(factoryService, "uiMainClass"));
						viewMessageIntent.setAction("com.milalia.eptt.android.intent.action.VIEW_MSG");
						viewMessageIntent.putExtra("com.milalia.eptt.android.intent.extra.VIEW_MSG", true);
						viewMessageIntent.putExtra("mid", mid);
						viewIntent = PendingIntent.getActivity(factoryService, 101, viewMessageIntent, PendingIntent.FLAG_ONE_SHOT |
							PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
					} else {
						viewIntent = null;
					}
					builder.addAction(2131231278, viewLabel, viewIntent);
				}
			} else if (messageNew > 1 && messages != null && messages.length > 0) {
				MessageMetaData md = messages[0];
			}
			builder.setContentTitle(sMessage);
			// The title holds the counts, and the body holds the configured username, or is empty
			// without a configuration.
			builder.setContentText(cf != null ? cf.username : "");
			builder.setSmallIcon(2131231273);

			// One message gets a big text style, several an inbox style
			NotifyStyleFactory styleFactory = this.serviceNotification.getMsgNotifyStyleFactory();
			// The style is chosen by the metadata array length, not by messageNew: a length of 1
			// gives big text, and 0 or more gives an inbox list.
			int count = messages != null ? messages.length : 0;
			Debugger.s("MNSF", StringUtils.buildTwoIntMessage("getNotifyStyle: ", messageNew, ", ", messageUnopened, ", ")
				.append(count).toString());
			ESChatService styleService = styleFactory.chatService;
			if (count == 1) {
				NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
				style = bigText;
				Debugger.s("MNSF", "getNotifyBigTextStyle: " + messageNew + ", " + messageUnopened);
				if (messages != null && messages.length > 0) {
					MessageMetaData md = messages[0];
					if (md != null) {
						bigText.bigText(NotifyStyleFactory.buildNotifyText(md));
					}
				}
				if (styleService != null) {
					// The summary line is the configured username, or null without a
					// configuration.
					bigText.setSummaryText(styleService.chatManager.getConfiguration() != null
						? styleService.chatManager.getConfiguration().username : null);
					// setSummaryText marks the summary as set
				}
			} else {
				NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
				style = inbox;
				// the inbox style keeps its own list of lines
				int total = messages != null ? messages.length : 0;
				// At most 8 lines are added. Null entries are skipped but still use up one of the
				// 8 slots.
				int shown = Math.min(total, 8);
				Debugger.s("MNSF", StringUtils.buildTwoIntMessage("getNotifyInboxStyle: ", messageNew, ", ", messageUnopened, ", ")
					.append(shown).append(", ").append(total).toString());
				if (messages != null) {
					for (int idx = 0; idx < shown; idx++) {
						MessageMetaData md = messages[idx];
						if (md != null) {
							inbox.addLine(NotifyStyleFactory.buildNotifyText(md));
						}
					}
				}
				// At the cap, the shown count is lowered by one for the overflow math. With 20 new
				// and 8 shown, the summary reads the username, " +13" and a text; with 5 new and 5
				// shown it is just the username.
				if (shown >= 8) {
					shown--;
				}
				if (styleService != null) {
					String username = styleService.chatManager.getConfiguration() != null
						? styleService.chatManager.getConfiguration().username : null;
					inbox.setSummaryText(messageNew > shown
						? username + " +" + (messageNew - shown) + " " + styleService.getString(2131886958) : username);
					// setSummaryText marks the summary as set
				}
			}
			builder.setStyle(style);
			builder.setContentIntent(pi);
			builder.setPriority(Notification.PRIORITY_MAX);
			// Stamped with the current time, so each repost moves it to now.
			builder.setWhen(System.currentTimeMillis());
			Notification notification = builder.build();
			// For new messages, defaults is set to -1, which as a bit mask turns on every default
			// alert. Updates for unopened messages only keep the builder's defaults.
			if (messageNew > 0) {
				int defaults = notification.defaults;
				notification.defaults = -1;
			}
			// Auto-cancel removes it once tapped. Posting under id 2 replaces the previous
			// messages notification, and the screen is lit after each post.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.number = n;
			notificationManager.notify(2, notification);
			this.serviceNotification.lightUpScreen();
		}
	}

	@Override
	public void missedCallNotify(CallHistEntry me) {

	}

	@Override
	public void initFrontScreen() {
	}

}
