/*
 * Builds and shows the PTT screen's call dialogs through one DialogHelper. These are the
 * end-of-call outcome dialogs, the incoming alert-call dialog, and the block and unblock
 * confirmations for contacts and groups. processCallEnded is the main entry: it routes a
 * CallEndedEvent by call type, originator side and reason code to one of the show* methods. Each
 * show* method reads its strings from the Context and passes buttons, actions and a tag to the
 * helper. The lifecycle callbacks drive the finishing flag that gates toasts, and the three
 * operation fields hold the activity's callbacks once setDialogOperations or setActions has run.
 */
package com.milalia.eptt.android.domain;

import app.dispatch.ActionInvoker;
import app.dispatch.ScreenConfigLambda;
import app.dispatch.ServiceStateLambda;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.contacts.CallEndedEvent;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.ui.CallEndText;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.dpad.DpadPttActivity2;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.util.SnackBarUtil;
import com.milalia.eptt.core.common.CallEndReason;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import app.dialog.DialogHelper;

import app.callbacks.Consumer2;
import kotlin.jvm.functions.Function0;

import app.talnedor.helpers.CallUtilsKt;
import app.talnedor.helpers.FragmentNavigator;
import app.talnedor.helpers.TimeoutTask;

import app.messaging.state.GroupMessagePolicy;

import app.ui.DeferredAction;
import app.ui.DelegatingAction;

import app.util.StringUtils;

import app.injection.ServiceBinder;
import app.injection.TextHelpers;

import app.tunables.UiTunables;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.DomainAction;
import usecases.RecentListUseCase;
import app.core.ServiceAction;

import app.wrapper2.TypedWrapper;

import java.util.Locale;
import java.util.Objects;

/**
 * Shows call and block dialogs and tracks whether the host is finishing.
 */
public final class DialogUseCase implements DefaultLifecycleObserver {

    /**
     * keepLabelCase decides whether getDisplayString upper-cases labels, and getSecondButtonTextId
     * supplies the second-button label of the unavailable, not-answered and rejected dialogs.
     */
    public final UiTunables uiTunables;
    public final Context context;
    public final DialogHelper dialogFactory;
    /** The same dialog helper as dialogFactory (UiEventHandler shows the list-management dialogs through it). */
    public final DialogHelper dialogManager;
    public final ContactListUseCase contactListUseCase;
    public final CallManagerUseCase callManagerUseCase;
    /** The same use cases as contactListUseCase and callManagerUseCase (DeferredAction's block actions read them so). */
    public final ContactListUseCase listManager;
    public final CallManagerUseCase callManager;
    public final ChannelListUseCase channelListUseCase;
    public final CommonUseCase commonUseCase;
    public final RecentListUseCase recentListUseCase;
    public final ESChatEventListener eschatEventListener;
    public final SnackBarUtil snackBarUtil;
    /**
     * Starts false, is set true by onDestroy and false again by onResume; showToastIfActive reads
     * it, so toasts are dropped from destroy until the next resume.
     */
    public boolean finishing;
    /**
     * The three operations hold the defaults built in the constructor until setDialogOperations
     * replaces all of them together; setActions also goes through that method.
     */
    public Function0 sendMessageAlertOp;
    public Consumer2 sendMessageOp;
    public Consumer2 acceptCallOp;
    public final GroupListUseCase groupListUseCase;
    /**
     * Consulted only in the non-alert branch of processCallEnded, to decide whether a group call's
     * end dialog may offer the message button.
     */
    public final GroupMessagePolicy groupMessagingBlocked;
    
    public DialogUseCase(
            Context context,
            DialogHelper dialogFactory,
            CommonUseCase commonUseCase,
            GroupListUseCase groupListUseCase,
            ChannelListUseCase channelListUseCase,
            ContactListUseCase contactListUseCase,
            CallManagerUseCase callManagerUseCase,
            ESChatEventListener eschatEventListener,
            SnackBarUtil snackBarUtil,
            UiTunables uiTunables,
            RecentListUseCase recentListUsecase,
            GroupMessagePolicy groupMessagingBlocked
    ) {
        this.context = context;
        this.dialogFactory = dialogFactory;
        this.dialogManager = dialogFactory;
        this.commonUseCase = commonUseCase;
        this.groupListUseCase = groupListUseCase;
        this.channelListUseCase = channelListUseCase;
        this.contactListUseCase = contactListUseCase;
        this.callManagerUseCase = callManagerUseCase;
        this.listManager = contactListUseCase;
        this.callManager = callManagerUseCase;
        this.eschatEventListener = eschatEventListener;
        this.snackBarUtil = snackBarUtil;
        this.uiTunables = uiTunables;
        this.recentListUseCase = recentListUsecase;
        this.groupMessagingBlocked = groupMessagingBlocked;
        // Defaults in place from construction, so the fields are non-null before the activity
        // supplies its own operations.
        sendMessageAlertOp = new ServiceStateLambda(3);
        sendMessageOp = new ScreenConfigLambda(10);
        acceptCallOp = new ScreenConfigLambda(11);
    }
    
    /**
     * Loads the resource string and upper-cases it in the default locale unless keepLabelCase is
     * set; for example "Reject" becomes "REJECT". Used for both buttons of the alert-call dialog.
     */
    public final String getDisplayString(int resId) {
        String str = context.getString(resId);
        if (!uiTunables.keepLabelCase) {
            Locale locale = Locale.getDefault();
            str = str.toUpperCase(locale);
        }
        return str;
    }
    
    public final void handleDialogEvents(
            DpadPttActivity2 appContextReference,
            DpadPttActivity2 activtyReference,
            View uiAnchor
    ) {
        // The helper is bound to the activity before the coroutine starts; the coroutine runs in
        // that activity's lifecycleScope, so it is cancelled when the activity is destroyed.
        dialogFactory.attach(appContextReference);
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(appContextReference), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DialogUseCase$handleDialogEvents$1(this, appContextReference, activtyReference, uiAnchor, null));
    }
    
    /**
     * Static, so the caller passes the instance whose finishing flag is checked; while finishing,
     * only a warning is logged and no toast is shown.
     */
    public static void showToastIfActive(DialogUseCase dialogUseCase, Context context, String message) {
        if (!dialogUseCase.finishing) {
            FragmentNavigator.showToast(0, context, message);
        } else {
            Debugger.w("DUC", "showToastWithCheck activity is finishing. Don't show toast");
        }
    }
    
    /**
     * Routes a call-end event to at most one dialog. logFlag matters only for non-alert calls:
     * when it is false, any open end-call dialog is dismissed first. Reason codes are compared as
     * plain numbers below.
     */
    public final void processCallEnded(CallEndedEvent ptPLog, boolean logFlag) {
        int reason = ptPLog.reason;
        String reasonStr = CallEndReason.getName(reason);
        boolean isGroupCall = ptPLog.isGroupCall;
        int callType = ptPLog.callType;
        Debugger.w("DUC", "processCallEnded reason=" + reasonStr + ",isGroup=" + isGroupCall + ",callType=" + callType);
        int callTyp = ptPLog.callType;
        DialogHelper dialogHelper = dialogFactory;
        // Call type 1 is an alert call; everything else is handled as a barge call
        if (callTyp == 1) {
            // The alert timer is stopped for every alert-call end, on either side, before any
            // dialog is touched.
            CallUtilsKt.stopAlertTimer();
            StringBuilder alertLog = TextHelpers.newBuilderThree("handleAlertCallEndEvent reason=", CallEndReason.getName(reason), " isMobileOriginated=");
            boolean isMobileOriginated = ptPLog.isMobileOriginated;
            TextHelpers.appendAndDebugInfo(alertLog, isMobileOriginated, "DUC");
            // On the receiving side, the only effect is dismissing the being-alerted dialog that
            // showTerminatingAlertDialog put up; no outcome dialog follows.
            if (!isMobileOriginated) {
                Debugger.i("DUC", "self is not originator");
                dialogHelper.dismiss("TAG_ALERT_CALL_BEING_ALERTED");
            } else {
                Debugger.i("DUC", "self is originator");
                dialogHelper.dismiss("TAG_ALERT_CALL_ALERTING");
                // Originator routing: reasons 3, 4 and 10 reach showContactUnavailableDialog; 5
                // and 12 show the error dialog; 15 shows rejected; 16 shows not answered; any
                // other reason only dismisses the alerting dialog. For example, reason 10 skips
                // the inner block and falls to the contact-unavailable call.
                if (reason != 3 && reason != 4) {
                    if (reason == 5) {
                        showCallEndErrorDialog(reason, isGroupCall);
                        return;
                    }
                    if (reason != 10) {
                        if (reason != 12) {
                            if (reason != 15) {
                                if (reason != 16) {
                                    return;
                                }
                                showCallNotAnsweredDialog();
                                return;
                            }
                            showCallRejectedDialog();
                            return;
                        }
                        showCallEndErrorDialog(reason, isGroupCall);
                        return;
                    }
                }
                showContactUnavailableDialog(ptPLog);
            }
        } else {
            Debugger.w("DUC", "handleBargeCall isGroup=" + isGroupCall);
            Context ctx = context;
            // The reason text here is only logged; the dialogs below compute their own text.
            String reasonString = CallEndText.getReasonText(ctx, ptPLog.isMobileOriginated, isGroupCall, reason, ptPLog.dropReason);
            boolean byMe = ptPLog.byMe;
            Debugger.w("DUC", "handleBargeCall reasonStr=" + reasonString + ", reason=" + reason + " byMe=" + byMe + " isGroup=" + isGroupCall);
        
            if (!logFlag) {
                dialogHelper.dismiss("TAG_END_CALL_DIALOG");
            }
        
            // These reasons, and any end the user caused (byMe), produce no dialog, although the
            // end-call dialog may already have been dismissed above.
            if (reason == 2
                    || reason == 25
                    || reason == 28
                    || byMe
                    || reason == 17
            ) {
                return;
            }
        
            Debugger.i("DUC", "showCallEndedDialogDpad reason=" + reason);
            Debugger.i("DUC", "displayCallEndDialog CER=" + reason);
            // Only reasons 3, 4, 5, 6 and 10 can get the contact-unavailable dialog with its
            // second button; every other reason gets the single-button error dialog.
            if (reason != 3 && reason != 4 && reason != 5 && reason != 6 && reason != 10) {
                showCallEndErrorDialog(reason, isGroupCall);
            } else {
                boolean showMessageOption = true;
                // For a group call the message option needs a known group and the policy's
                // consent; one-to-one calls keep it. For example, a group call ending with reason
                // 6 and no group entry gets canSendMessage false and so the error dialog.
                if (isGroupCall) {
                    List.Entry groupEntry = ptPLog.group;
                    boolean canSendMessage = groupEntry != null && groupMessagingBlocked.canSendMessageToGroup(groupEntry.id);
                    StringUtils.infoBooleanMessage("groupCanSendMess isGroupCall=", isGroupCall, " showSendMess=", canSendMessage, "DUC");
                    showMessageOption = canSendMessage;
                }
                StringUtils.infoBooleanMessage("displayCallEndDialog showMessageOption=", showMessageOption, " isGroupCall=", isGroupCall, "DUC");
                if (showMessageOption) {
                    showContactUnavailableDialog(ptPLog);
                } else {
                    showCallEndErrorDialog(reason, isGroupCall);
                }
            }
        }
    }
    
    /**
     * Replaces all three operations at once, with no null check on the new values.
     */
    public final void setDialogOperations(Function0 sendMessageAlertOp, Consumer2 sendMessageOp, Consumer2 acceptCallOp) {
        this.sendMessageAlertOp = sendMessageAlertOp;
        this.sendMessageOp = sendMessageOp;
        this.acceptCallOp = acceptCallOp;
    }
    
    /**
     * z chooses the title (BLOCK when true, UNBLOCK when false), while the body is the
     * block-conversation string with the contact's display name. The DeferredAction runs only if
     * the user confirms.
     */
    public final void showContactBlockDialog(ContactList.Entry entry, boolean z) {
        Object[] formatArgs = {ParticipantDisplay.getDisplayName(entry, false)};
        Context ctx = context;
        String str = ctx.getString(R.string.ACTION_BLOCK_CONVERSATION_DIALOG, formatArgs);
        DeferredAction action = new DeferredAction(this, entry, z, 4);
        String title = ctx.getString(z ? R.string.BLOCK : R.string.UNBLOCK);
        showConfirmDialog(str, title, action);
    }
    
    /**
     * YES wraps confirmAction in a DelegatingAction, and NO gets a ServiceStateLambda like the
     * dismiss buttons of the other dialogs. Every confirmation shares the tag
     * TAG_BLOCK_CONTACT_OR_GROUP.
     */
    public final void showConfirmDialog(
            String body,
            String title,
            Function0 confirmAction
    ) {
        Context ctx = context;
        String positive = ctx.getString(R.string.YES);
        String negative = ctx.getString(R.string.NO);
        DelegatingAction delegate = new DelegatingAction(10, confirmAction);
        ServiceStateLambda neg = new ServiceStateLambda(3);
        DialogHelper.showThreeButtonDialog(dialogFactory, title, body, positive, delegate, negative, neg, "TAG_BLOCK_CONTACT_OR_GROUP", 896);
    }
    
    /** The dialog factory the screens show their confirm dialogs with. */
    public final DialogHelper getDialogs() {
        return dialogFactory;
    }

    /**
     * The "remove group" dialog's positive action: the group leaves the user's list
     * (GroupListUseCase.notifyGroupUpdated, as GroupAction does after a removal).
     */
    public final void removeGroup(Context context, GroupList.Entry group) {
        GroupListUseCase.notifyGroupUpdated(group);
    }

    /** The "delete group" dialog's positive action: a DeleteGroupTask for the group. */
    public final void deleteGroup(Context context, GroupList.Entry group) {
        GroupListUseCase.notifyGroupAdded(group);
    }

    /**
     * Blocking a group asks for confirmation first; unblocking (z false) runs the action at once
     * with no dialog.
     */
    public final void showGroupBlockDialog(GroupList.Entry entry, boolean z) {
        DeferredAction action = new DeferredAction(this, entry, z, 3);
        if (z) {
            Context ctx = context;
            String string = ctx.getString(R.string.BLOCK);
            String str = entry.externalAlias;
            // An alias suffix is added only when externalAlias is non-null and non-empty;
            // otherwise the body carries the group name alone.
            String concatStrings = str != null && str.length() != 0 ? StringUtils.concatStrings("::", entry.externalAlias) : "";
            String concatStrings3 = ctx.getString(R.string.ACTION_BLOCK_CONVERSATION_DIALOG, StringUtils.plainConcat(entry.getName(), concatStrings));
            showConfirmDialog(concatStrings3, string, action);
        } else {
            action.invoke();
        }
    }
    
    /**
     * The message is the reason text built from the whole event (originator side and drop reason
     * included), with a generic fallback when none exists. YES closes the dialog, and the second
     * button's ActionInvoker is given the event.
     */
    public final void showContactUnavailableDialog(CallEndedEvent ptPLog) {
        Context context = this.context;
        String titleString = context.getString(R.string.CALLEE_UNAVAILABLE_DIALOG_TITLE);
        String string = CallEndText.getReasonText(context, ptPLog.isMobileOriginated, ptPLog.isGroupCall, ptPLog.reason, ptPLog.dropReason);
        if (string == null) {
            string = context.getString(R.string.CALL_UNAVAILABLE_DIALOG_MESSAGE);
        }
        String string2 = context.getString(R.string.YES);
        ServiceStateLambda positiveAction = new ServiceStateLambda(3);
        String string3 = context.getString(uiTunables.getSecondButtonTextId());
        ActionInvoker negativeAction = new ActionInvoker(ptPLog, 15, this);
        DialogHelper.showThreeButtonDialog(dialogFactory, titleString, string, string2, positiveAction, string3, negativeAction, "CONTACT_UNAVAILABLE", 896);
    }
    
    /**
     * Unlike the contact-unavailable dialog, the text is always built as if not mobile-originated,
     * with drop reason 0. Only one button is offered, under the tag "ERROR".
     */
    public final void showCallEndErrorDialog(int reason, boolean isGroupCall) {
        Context context = this.context;
        String title = context.getString(R.string.CALLEE_UNAVAILABLE_DIALOG_TITLE);
        String message = CallEndText.getReasonText(context, false, isGroupCall, reason, 0);
        if (message == null) {
            message = context.getString(R.string.CALL_UNAVAILABLE_DIALOG_MESSAGE);
        }
        String positive = context.getString(R.string.YES);
        ServiceStateLambda serviceStateLambda = new ServiceStateLambda(3);
        dialogFactory.showOkDialog(title, message, positive, serviceStateLambda, "ERROR");
    }
    
    /**
     * Shown to the originator of an alert call for reason 16; the second button's DomainAction
     * uses index 2, and the tag differs from the rejected dialog's.
     */
    public final void showCallNotAnsweredDialog() {
        Context context = this.context;
        String title = context.getString(R.string.CALL_NOTIFICATION);
        String message = context.getString(R.string.CALL_NOT_ANSWERED_MESSAGE);
        String positive = context.getString(R.string.YES);
        ServiceStateLambda positiveAction = new ServiceStateLambda(3);
        String negative = context.getString(uiTunables.getSecondButtonTextId());
        DomainAction negativeAction = new DomainAction(this, 2);
        DialogHelper.showThreeButtonDialog(dialogFactory, title, message, positive, positiveAction, negative, negativeAction, "TAG_ALERT_CALL_TERMINATOR_DID_NOT_ANSWER_CALL", 896);
    }
    
    /**
     * Shown to the originator of an alert call for reason 15; same layout as the not-answered
     * dialog but with DomainAction index 3 and its own tag.
     */
    public final void showCallRejectedDialog() {
        Context context = this.context;
        String title = context.getString(R.string.CALL_NOTIFICATION);
        String message = context.getString(R.string.CALL_REJECTED_MESSAGE);
        String positive = context.getString(R.string.YES);
        ServiceStateLambda positiveAction = new ServiceStateLambda(3);
        String negative = context.getString(uiTunables.getSecondButtonTextId());
        DomainAction negativeAction = new DomainAction(this, 3);
        DialogHelper.showThreeButtonDialog(dialogFactory, title, message, positive, positiveAction, negative, negativeAction, "TAG_ALERT_CALL_TERMINATOR_REJECTED_CALL", 896);
    }
    
    /**
     * Starts the alert expiry timer, picks which party to name as the caller, and shows the
     * answer/reject dialog under the tag that processCallEnded dismisses on the receiving side.
     */
    public final void showTerminatingAlertDialog(ActiveCall call) {
        Debugger.i("DUC", "showTerminatingAlertDialog call.originator=" + call.getOriginator());
        CommonUseCase commonUseCase = this.commonUseCase;
        Configuration configuration = commonUseCase.configurationManager.getConfiguration();
        Configuration.IntParameter alertCallRingTime;
        int i;
        // The ring time comes from the configuration's alertCallRingTime.use, or 30 when there is
        // no configuration or no such parameter.
        if (configuration != null && (alertCallRingTime = configuration.alertCallRingTime) != null) {
            i = alertCallRingTime.use;
        } else {
            i = 30;
        }
        // A ring time of 0 or less starts no timeout at all.
        if (i > 0) {
            // The task is stored in the shared CallUtilsKt.alertTimeout even when no service is
            // bound and it cannot be scheduled.
            CallUtilsKt.alertTimeout = new TimeoutTask(0, call);
            // Let the alert expire after the configured ring time when the service is bound
            if (ServiceBinder.bound) {
                ChatServiceBinder binder = ServiceBinder.service;
                if (binder != null) {
                    ESChatManager callExtension = binder.service.chatManager;
                    if (callExtension != null) {
                        Debugger.i("ESCCallExt", "startExpiring " + CallUtilsKt.alertTimeout);
                        app.data.messages.TimerManager util = callExtension.timerManager;
                        TimeoutTask timeoutTask = CallUtilsKt.alertTimeout;
                        // Widening to long before multiplying keeps large second counts from
                        // overflowing int; for example, 30 becomes 30000 ms.
                        long delay = (long) i * 1000;
                        if (timeoutTask != null) {
                            util.scheduleTimer(timeoutTask, delay);
                        }
                    }
                }
            }
        }
        String str2 = context.getString(R.string.ALERT_DIALOG_TITLE);
        Configuration configuration2 = commonUseCase.configurationManager.getConfiguration();
        Participant originator = call.getOriginator();
        Participant caller = null;
        // Show the first party of the call that is not this user
        findCaller:
        {
            if (originator != null) {
                Participant speakerParticipant = call.getOriginator();
                if (!Objects.equals(speakerParticipant != null ? Integer.valueOf(speakerParticipant.userId) : null,
                        configuration2 != null ? Integer.valueOf(configuration2.userId) : null)) {
                    caller = call.getOriginator();
                    break findCaller;
                }
            }
            // If the originator is this user, the first participant is tried. For example, with
            // self id 7, originator 7 and participants [7, 9], the first participant matches self
            // and so is skipped.
            Participant[] arrParticipant1 = call.getParticipants();
            if (arrParticipant1 != null && arrParticipant1.length != 0) {
                Participant[] participants = call.getParticipants();
                Participant first;
                Integer firstUserId;
                if (participants != null && (first = participants[0]) != null) {
                    firstUserId = first.userId;
                } else {
                    firstUserId = null;
                }
                if (!Objects.equals(firstUserId, configuration2 != null ? Integer.valueOf(configuration2.userId) : null)) {
                    Participant[] participants2 = call.getParticipants();
                    if (participants2 != null) {
                        caller = participants2[0];
                    }
                    break findCaller;
                }
            }
            // The last fallback is the second participant when there are at least two (9 in the
            // example above); otherwise it is the originator, even if that is this user.
            Participant[] arrParticipant = call.getParticipants();
            if (arrParticipant != null && arrParticipant.length > 1) {
                Participant[] participants3 = call.getParticipants();
                if (participants3 != null) {
                    caller = participants3[1];
                }
            } else {
                caller = call.getOriginator();
            }
        }
        // The dialog has an empty title, and the message reads as the alert title followed by "
        // from " and the caller's display name.
        String alertTxt = str2 + " from " + ParticipantDisplay.getDisplayName(caller);
        String answer = getDisplayString(R.string.ANSWER_CALL_BUTTON_UPPERCASE);
        // Answer gets an ActionInvoker holding this use case and the call; Reject gets a
        // ServiceAction holding the call.
        ActionInvoker answerAction = new ActionInvoker(this, 14, call);
        String reject = getDisplayString(R.string.REJECT);
        ServiceAction serviceAction = new ServiceAction(call, 0);
        DialogHelper.showThreeButtonDialog(dialogFactory, "", alertTxt, answer, answerAction, reject, serviceAction, "TAG_ALERT_CALL_BEING_ALERTED", 768);
    }
    
    /*
        Lifecycle
     */
    
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        
        // Set after the default callback so that showToastIfActive stops showing toasts once the
        // owner is destroyed.
        finishing = true;
    }
    
    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        
        // Cleared on every resume, which re-enables toasts for the resumed owner.
        finishing = false;
    }
    

    /**
     * The activity's call actions for the dialogs, as Kotlin functions (PttActivity2 hands its
     * sendMessageToAlertCallee / onSendMessageClicked / acceptIncomingCall here): the same as
     * setDialogOperations.
     */
    public final void setActions(kotlin.jvm.functions.Function0<kotlin.Unit> sendMessageAlert,
                                 kotlin.jvm.functions.Function1<? super CallEndedEvent, kotlin.Unit> sendMessage,
                                 kotlin.jvm.functions.Function1<? super ActiveCall, kotlin.Unit> acceptCall) {
        // Each adapter casts the untyped value, so a value of another type raises
        // ClassCastException when the operation runs, not here.
        setDialogOperations(() -> sendMessageAlert.invoke(), value -> sendMessage.invoke((CallEndedEvent) value), value -> acceptCall.invoke((ActiveCall) value));
    }
}
