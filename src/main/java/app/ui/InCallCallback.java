/*
 * Serves four reactions of the in-call screen through one function object, selected by variant.
 * Variant 0 turns a message-read event into an InCallMessageStatus posted on the view model's live
 * data. It matches the event against the current group, or against the current participants when
 * no group is set. Variant 1 shows or hides the in-call message icon, variant 2 picks that icon's
 * image from a message status, and any other variant starts a received active call. Because
 * variant 0 uses postValue, it may run off the main thread.
 */
package app.ui;

import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.milalia.eptt.android.fragment.BaseInCallScreenFragment;
import com.milalia.eptt.jcommon.Debugger;

import app.binding.GridBaseBinding;
import app.messaging.model.InCallMessagingEvent;
import app.messaging.model.InCallMessageStatus;
import com.milalia.eptt.android.viewmodel.InCallScreenViewModel;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.platform.PlatformLog;
import app.util.StringUtils;
import app.telemetry.ViewUtils;

public final class InCallCallback implements V6.l_2 {

    public final int variant;

    public final BaseInCallScreenFragment fragment;

    public InCallCallback(BaseInCallScreenFragment baseInCallScreenFragment, int variant) {
        this.variant = variant;
        this.fragment = baseInCallScreenFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        J6.d_2 unitObject = J6.d_2.a;
        switch (this.variant) {
            case 0:
                InCallMessagingEvent it = (InCallMessagingEvent) obj;
                W6.f_2.f("it", it);
                InCallScreenViewModel viewModel = this.fragment.getInCallViewModel();
                viewModel.getClass();
                StringBuilder sbBuildLongMessage = StringUtils.buildLongMessage(it.contextInfo.type, "messageReadEvent : ", " value is ");
                boolean unopened = it.unopened;
                sbBuildLongMessage.append(unopened);
                sbBuildLongMessage.append(" ");
                Debugger.i("ICVM", sbBuildLongMessage.toString());
                int groupId = viewModel.groupId;
                MutableLiveData<InCallMessageStatus> mutableLiveData = viewModel.groupIdLiveData;
                // A groupId of -1 switches to comparing participants. Otherwise the posted flag is
                // true only when the event's group equals the current group and the message is
                // unopened.
                if (groupId != -1) {
                    mutableLiveData.postValue(new InCallMessageStatus(5, false, it.contextInfo.groupId == groupId && unopened, false));
                    Debugger.i("ICVM", "messageReadEvent : read event for current group " + unopened);
                } else {
                    int[] userIds = it.contextInfo.userIds;
                    // Here the flag is derived from the event's user IDs and
                    // viewModel.inCallUserIds, combined with unopened. When the event carries no
                    // user IDs, null is passed as the first operand.
                    mutableLiveData.postValue(new InCallMessageStatus(5, false, W6.f_2.a(userIds != null ? K6.h_2.i0(K6.f_2.K(userIds)) : null, K6.h_2.i0(viewModel.inCallUserIds)) && unopened, false));
                    Debugger.i("ICVM", "messageReadEvent :read event for current contacts " + unopened);
                }
                return unitObject;
            case 1:
                Boolean inCallMessIcon = (Boolean) obj;
                Debugger.i("BICSF", "setUpView inCallMessIcon=" + inCallMessIcon);
                ImageView imvInClassicCallMess = this.fragment.getCallViewBinding().imvInClassicCallMess;
                W6.f_2.e("imvInClassicCallMess", imvInClassicCallMess);
                W6.f_2.c(inCallMessIcon);
                ViewUtils.setVisible(imvInClassicCallMess, inCallMessIcon.booleanValue());
                return unitObject;
            case 2:
                InCallMessageStatus inCallMessageStatus = (InCallMessageStatus) obj;
                boolean newMessage = inCallMessageStatus.newMessage;
                boolean messageRead = inCallMessageStatus.messageRead;
                Debugger.i("BICSF", "observeInCallMessageStatus  newMess = " + newMessage + " messageRead = " + messageRead);
                GridBaseBinding callViewBinding = this.fragment.getCallViewBinding();
                boolean prevUnreadMess = inCallMessageStatus.prevUnreadMess;
                int iconRes = 2131231079;
                // The image switches to the second resource only when there is nothing unread. For
                // example, newMessage true with messageRead false keeps the first resource, and so
                // does prevUnreadMess true. newMessage false with prevUnreadMess false gives the
                // second.
                if ((!newMessage || messageRead) && !prevUnreadMess) {
                    iconRes = 2131231076;
                }
                callViewBinding.imvInClassicCallMess.setImageResource(iconRes);
                return unitObject;
            default:
                ActiveCall activeCall = (ActiveCall) obj;
                BaseInCallScreenFragment baseInCallScreenFragment = this.fragment;
                // A null call is only logged. initCall runs only for a non-null call, and the
                // title is passed through beSensitive before it is logged.
                Debugger.i("BICSF", "received call i=" + (activeCall != null ? Integer.valueOf(activeCall.callSession.id) : null));
                if (activeCall != null) {
                    StringUtils.infoConcat("initCall ", PlatformLog.beSensitive(activeCall.getTitle()), "BICSF");
                    baseInCallScreenFragment.initCall(activeCall, null);
                }
                return unitObject;
        }
    }
}
