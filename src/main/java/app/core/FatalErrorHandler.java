/*
 * Handles a fatal error in two steps that share errorMessage. showFatalAndScheduleRestartTimer
 * records the message, shows a confirm dialog tagged TAG_FATAL_ERROR and, when the chat service is
 * bound with a chat manager, hands restartCallback to the manager with a 3000 ms delay. restartApp
 * forwards the same callback to the manager at once, dismisses both fatal dialog tags and reports
 * the stored message through FatalCrashUseCase. The show step must run first for the report to
 * carry a message.
 */
package app.core;

import android.content.Context;

import app.dialog.DialogHelper;
import app.talnedor.helpers.TimeoutTask;
import app.injection.ServiceBinder;
import app.wrapper2.TypedWrapper;
import com.milalia.eptt.android.domain.FatalCrashUseCase;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.jcommon.Debugger;

/** 
 *  Shows the fatal error dialog, schedules an app restart and reports the fatal error.
 */
public final class FatalErrorHandler {
  /**
   * Starts null; showFatalAndScheduleRestartTimer sets it, never to null, and restartApp passes it
   * to triggerFatalError.
   */
  public String errorMessage;
  /**
   * Built once per handler, so the delayed and the immediate forwarding hand over the same task
   * object.
   */
  public final TimeoutTask restartCallback;

  public final DialogHelper dialogFactory;
  public final FatalCrashUseCase fatalCrashUseCase;

  public FatalErrorHandler(DialogHelper dialogFactory, FatalCrashUseCase fatalCrashUseCase) {
    super();

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogFactory, "dialogFactory");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fatalCrashUseCase, "fatalCrashUseCase");

    this.dialogFactory = dialogFactory;
    this.fatalCrashUseCase = fatalCrashUseCase;
    this.restartCallback = new TimeoutTask(8, this);
  }

  public final void restartApp() {
    Debugger.i("RAP", "restartApp");

    // Each link from binder to chat manager is null-checked in turn. Without one, the callback is
    // not forwarded, but dialog dismissal and reporting still happen.
    if (ServiceBinder.bound) {
      ChatServiceBinder secb = ServiceBinder.service;

      if (secb != null) {
        ESChatManager ecm = secb.service.chatManager;

        if (ecm != null) {
          TypedWrapper w = ecm.util;

          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(w, "getUtil(...)");

          w.forwardToManager(this.restartCallback);
        }
      }
    }

    // Dismisses both fatal dialog tags, including the TAG_FATAL_ERROR dialog the show step opened,
    // before the error is reported.
    String[] tags = new String[]{"TAG_FATAL_ERROR", "TAG_REPORT_FATAL_CRUSH"};

    this.dialogFactory.dismissTags(tags);
    this.fatalCrashUseCase.triggerFatalError(this.errorMessage);

    throw null;
  }

  /** 
   *  Shows the fatal error dialog and schedules the restart callback after 3 seconds.
   */
  public final void showFatalAndScheduleRestartTimer(Context cxt, String fatalMessage) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cxt, "cxt");

    Debugger.i("RAP", "showFatalAndScheduleRestartTimer app run into a fatal error");

    String message = fatalMessage;

    // A null message becomes "Fatal Error", so errorMessage is non-null after this method.
    if (fatalMessage == null) {
      message = "Fatal Error";
    }

    this.errorMessage = message;

    String title = cxt.getString(2131886750);
    String msg = cxt.getString(2131887418, cxt.getString(2131886191));

    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");

    String buttonText = cxt.getString(2131886562);

    DialogHelper.showConfirmDialog(this.dialogFactory, title, msg, 
        buttonText, new ContactListData(2, this), null, 
        "TAG_FATAL_ERROR", 144);

    // Same null chain as restartApp; without a bound service and chat manager, no delayed restart
    // is scheduled.
    if (ServiceBinder.bound) {
      ChatServiceBinder secb = ServiceBinder.service;

      if (secb != null) {
        ESChatManager ecm = secb.service.chatManager;

        if (ecm != null) {
          ecm.util.forwardToManagerWithTime(this.restartCallback, 3000L);
        }
      }
    }
  }
}
