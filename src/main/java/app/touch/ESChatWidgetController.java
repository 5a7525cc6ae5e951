/*
 * Decides how the call widget looks and whether it shows, based on the use cases and the app's
 * current view state. computeMode turns two capability flags into single-call or multi-call mode,
 * which updateBackground and updateOnCallStatusEvent pass to the widget along with a color or a
 * subtitle. updateOnCallStatusEvent is the main path: it refreshes the widget's call mode, may
 * toggle visibility through shouldShowWidget, builds a subtitle from the event's channel or call
 * plus the active count, then swaps in a background and starts it if it animates. No state is kept
 * between calls beyond the four collaborators.
 */
package app.touch;

import kotlin.jvm.internal.Intrinsics;

import app.callwidget.DefaultTitle;

import app.channel.core.CallNameResolver;

import app.contacts.CallItem;
import app.contacts.CallStatusEvent;
import app.contacts.ChannelItem;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;

import app.talnedor.helpers.CallUtilsKt;

import app.helpers.AppHelpers;

import app.util.StringUtils;

import app.util4.AppUtils;

import app.viewstate.CallDetailViewState;
import app.viewstate.ViewStateController;


import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import com.milalia.eptt.android.eschatwidget.ESChatWidgetMode;
import com.milalia.eptt.android.model.CallWidgetBackground;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.viewmodel.CallWidgetViewModel;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.NoWhenBranchMatchedException;

public final class ESChatWidgetController {
    public final CommonUseCase commonUseCase;
    public final CallManagerUseCase callManager;
    public final ViewStateController appViewStateManager;
    /**
     * Used only to name two-participant calls in updateOnCallStatusEvent.
     */
    public final CallNameResolver widgetHelper;

    public ESChatWidgetController(CommonUseCase commonUseCase, CallManagerUseCase callManager, ViewStateController appViewStateManager, CallNameResolver widgetHelper) {
        super();
        Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        Intrinsics.checkNotNullParameter(callManager, "callManager");
        Intrinsics.checkNotNullParameter(appViewStateManager, "appViewStateManager");
        this.commonUseCase = commonUseCase;
        this.callManager = callManager;
        this.appViewStateManager = appViewStateManager;
        this.widgetHelper = widgetHelper;
    }

    public final void updateBackground(ESChatWidget widget, CallWidgetViewModel viewModel) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        // The first color resource is picked only when the background is Emergency and txState
        // still holds DefaultTitle. Any other combination gets the second, including an emergency
        // whose title has changed.
        widget.setModeTitleColor((viewModel.currentBackground() == CallWidgetBackground.Emergency && Intrinsics.areEqual(viewModel.txState.getValue(), DefaultTitle.INSTANCE)) ? 2131100519 : 2131100518, this.computeMode());
    }

    public final ESChatWidgetMode computeMode() {
        CommonUseCase $this$computeMode = this.commonUseCase;
        // Without capability 23 the result is SingleCall. With 23 it is MultiCalls, unless 24 is
        // also present, which forces SingleCall again.
        return (!$this$computeMode.hasCapability(23) || $this$computeMode.hasCapability(24)) ? ESChatWidgetMode.SingleCall : ESChatWidgetMode.MultiCalls;
    }

    public final boolean shouldShowWidget(ESChatWidget widget, ViewState currentViewState) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // A null state falls back to the view state controller's current state, so callers with no
        // state at hand can pass null.
        ViewState value = currentViewState == null ? this.appViewStateManager.currentState : currentViewState;
        // The call detail screen hides the widget in every case. On any other screen it shows
        // while media is active or while the widget is expanded.
        if (!Intrinsics.areEqual(value, CallDetailViewState.INSTANCE) && (this.callManager.getIsMediaActive() || widget.isExpanded())) {
            return true;
        }
        return false;
    }

    public final void updateOnCallStatusEvent(ESChatWidget widget, ConstraintLayout widgetContent, CallStatusEvent callStatusEvent) {
        String callTitle;
        String str;
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(widgetContent, "widgetContent");
        Intrinsics.checkNotNullParameter(callStatusEvent, "callStatusEvent");
        Debugger.v("EWTH", "updateOnCallStatusEvent");
        CallManagerUseCase callManager = this.callManager;
        ActiveCall[] calls = callManager.getCalls();
        // A null calls array counts as zero. A mismatch with the event's count is only logged; the
        // subtitle below uses the event's activeCount, not the manager's array length.
        int n = (calls != null) ? calls.length : 0;
        int activeCount = callStatusEvent.activeCount;
        if (n != activeCount) {
            ActiveCall[] calls2 = callManager.getCalls();
            Debugger.i("EWTH", "active changed " + ((calls2 != null) ? calls2.length : 0) + " " + widget.isExpanded());
        }
        // Runs before getMode is read below, so any mode change it makes is seen by both the
        // visibility and the background choices.
        widget.updateCallMode();
        // Visibility is driven here only for modes that show on active calls and only when
        // capability 23 is on. Otherwise the widget keeps the visibility it already had. Passing
        // null makes shouldShowWidget use the controller's current state.
        if (Intrinsics.areEqual(widget.getMode().getShowOnActiveCalls(), Boolean.TRUE) && this.commonUseCase.hasCapability(23)) {
            widget.setVisibilityFlag("updateOnCallStatusEvent: " + callStatusEvent.reason, this.shouldShowWidget(widget, null));
        }
        boolean expanded = widget.isExpanded();
        Debugger.i("EWTH", "update widget index=" + callStatusEvent.index + ",expanded=" + expanded + ",reason=" + callStatusEvent.reason);
        Context context = widget.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        StringBuilder stringBuilder = new StringBuilder();
        AppUtils tx = callStatusEvent.tx;
        // A channel event titles the widget with the group name, followed by the external alias
        // (joined through concatStrings) when the group has a non-empty alias. A channel with no
        // group gets an empty title.
        if (tx instanceof ChannelItem) {
            ChannelItem channelItem = (ChannelItem)tx;
            GroupList.Entry entry = channelItem.group;
            String externalAlias;
            if (entry != null) {
                externalAlias = entry.externalAlias;
            }
            else {
                externalAlias = null;
            }
            String concatStrings;
            if (externalAlias != null && externalAlias.length() != 0) {
                GroupList.Entry entry2 = channelItem.group;
                String externalAlias2;
                if (entry2 != null) {
                    externalAlias2 = entry2.externalAlias;
                }
                else {
                    externalAlias2 = null;
                }
                concatStrings = StringUtils.concatStrings("::", externalAlias2);
            }
            else {
                concatStrings = "";
            }
            if (entry != null) {
                str = StringUtils.plainConcat(entry.getName(), concatStrings);
            }
            else {
                str = "";
            }
        }
        else {
            // Anything other than a ChannelItem or a CallItem throws NoWhenBranchMatchedException,
            // so a new AppUtils subtype needs a branch here.
            if (!(tx instanceof CallItem)) {
                throw new NoWhenBranchMatchedException();
            }
            ActiveCall activeCall = ((CallItem)tx).call;
            Participant[] participants;
            // Exactly two participants counts as a one-to-one call and is named by the resolver;
            // an empty name falls back to a string resource. Other calls use getCallTitle, and a
            // null call or a null title falls back to the same resource.
            if (activeCall != null && (participants = activeCall.getParticipants()) != null && participants.length == 2) {
                str = this.widgetHelper.callDisplayName(activeCall);
                if (str.length() == 0) {
                    Debugger.v("EWTH", "unknown 1-1 call title index=" + activeCall.callSession.instanceId);
                    str = context.getString(2131887423);
                    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                }
            }
            else if (activeCall != null && (callTitle = CallUtilsKt.getCallTitle(activeCall, context)) != null) {
                str = callTitle;
            }
            else {
                Debugger.v("EWTH", "unknown adhoc call index=" + ((activeCall != null) ? Integer.valueOf(activeCall.callSession.instanceId) : null));
                str = context.getString(2131887423);
                Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
            }
        }
        stringBuilder.append(str);
        CommonUseCase $this$updateOnCallStatusEvent_u24lambda_u2d10 = this.commonUseCase;
        // The count is appended only with capability 23 on and at least one active call. The " ::
        // " separator is added only after a non-empty title, so title "Ops" with a count of 2
        // gives "Ops :: 2 " followed by the resource text, while an empty title starts with "2 ".
        if ($this$updateOnCallStatusEvent_u24lambda_u2d10.hasCapability(23) && activeCount > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" :: ");
            }
            stringBuilder.append(activeCount);
            stringBuilder.append(" ");
            stringBuilder.append(context.getString(2131886153));
        }
        String string = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        widget.setSubtitleForMode(string, this.computeMode());
        // Modes that show on active calls take the event's background drawable; every other mode
        // gets one fixed drawable resource.
        widgetContent.setBackground(AppHelpers.getAppCompatDrawable(widget.getContext(), Intrinsics.areEqual(widget.getMode().getShowOnActiveCalls(), Boolean.TRUE) ? callStatusEvent.background.getId() : 2131231375));
        Drawable background = widgetContent.getBackground();
        AnimationDrawable animationDrawable;
        if (background instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable)background;
        }
        else {
            animationDrawable = null;
        }
        // An AnimationDrawable does not run until start is called, so an animated background has
        // to be started here; a static drawable is left as it is.
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }
}
