/*
 * Runnable posted with a delay to clear an external-display message: mode 0 removes message id 2,
 * and every other mode removes id 1.
 */
package notification;

import com.milalia.eptt.jcommon.Debugger;

import app.injection.TextHelpers;

public final class CancelNotificationTask implements Runnable {

	public final int mode;
	public final ExtDisplayNotifier owner;

	public CancelNotificationTask(ExtDisplayNotifier owner, final int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void run() {
		switch(mode) {
			case 0:
				Debugger.i("SFS", "Cancel new message notification");
				ExtDisplayNotifier.cancelNotification(owner, 2);
				break;
			case 1:
			default:
				TextHelpers.appendAndDebugInfo(new StringBuilder("Cancel End PTT call notification, incall="),
					owner.inCall, "SFS");
				// inCall is read when the task runs, not when it is posted, so a call that starts
				// during the delay keeps its display message.
				if (!owner.inCall) {
					ExtDisplayNotifier.cancelNotification(owner, 1);
				}
				break;
		}
	}

}
