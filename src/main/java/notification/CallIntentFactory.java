/*
 * Builds the pending intent that opens the main UI activity to start a call, either to a group or
 * to a list of contacts. chatService must be set before use, since it serves both as the Context
 * and as the source of the UI class.
 */
package notification;

import android.app.PendingIntent;
import android.content.Intent;

import app.helpers.AppHelpers;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.common.MessageReceiver;

import java.util.ArrayList;
import java.util.Arrays;

public final class CallIntentFactory {

	public ESChatService chatService;

	public PendingIntent getCallIntent(MessageReceiver[] contacts, MessageReceiver group, int requestCode, int id) {
		PendingIntent pIntent = null;
		// Returns null unless a group is given or the contacts array has a non-null first entry.
		if ((contacts != null && contacts.length > 0 && contacts[0] != null) || group != null) {
			Intent intent = new Intent(chatService, AppHelpers.loadUiClass(chatService, "uiMainClass"));
			intent.setAction("com.milalia.eptt.android.intent.action.START_CALL");
			intent.putExtra("com.milalia.eptt.android.intent.extra.START_CALL", true);
			// A group wins over contacts: type 1 carries the group, and type 0 carries an
			// ArrayList copy of the array.
			if (group != null) {
				intent.putExtra("type", 1);
				intent.putExtra("group", group);
			} else {
				intent.putExtra("type", 0);
				intent.putExtra("contacts", new ArrayList<MessageReceiver>(Arrays.asList(contacts)));
			}
			intent.putExtra("requestCode", requestCode);
			// FLAG_CANCEL_CURRENT replaces any earlier intent under the same id, so only the
			// newest extras for that id stay live.
			pIntent = PendingIntent.getActivity(chatService, id, intent, PendingIntent.FLAG_ONE_SHOT |
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
		}
		return pIntent;
	}




}
