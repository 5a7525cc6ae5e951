/*
 * A Runnable that carries one of two jobs, chosen by the constructor used. Id 0 moves a
 * TabFragment's view pager to a page and shows the default right panel. Id 1 reports that a call
 * ended: it builds a CallEndedEvent from the delegate's active call and notifies that delegate's
 * CallEventListener. For id 0 the int and boolean fields hold the page index and smooth-scroll
 * flag; for id 1 they hold the end reason and the ended-by-me flag.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import app.call.CallInstance;
import app.core.CachedCallUseCase;
import delegates.EventDelegate;
import app.events2.CallEndedEvent;
import app.fragment2.RightPanelCallbacks;

import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

public final class EndedCallTask implements Runnable {
    public final int $r8$classId;
    public final Object f$0;
    public final int f$1;
    public final boolean f$2;

    public EndedCallTask(TabFragment tabFragment, int i, boolean z) {
        this.$r8$classId = 0;
        this.f$0 = tabFragment;
        this.f$1 = i;
        this.f$2 = z;
    }

    @Override
    public final void run() {
        boolean zIsAdhocCall;
        switch (this.$r8$classId) {
            case 0:
                TabFragment tabFragment = (TabFragment) this.f$0;
                tabFragment.getTabBinder().viewPager.setCurrentItem(this.f$1, this.f$2);
                RightPanelCallbacks.showRightFragmentDefault(tabFragment.getOrientationManager(), null, false, 6);
                break;
            default:
                EventDelegate eventDelegate = (EventDelegate) this.f$0;
                ActiveCall activeCall = eventDelegate.activeCall;
                zIsAdhocCall = activeCall.callSession.isAdhocCall();
                int i = this.f$1;
                boolean z = this.f$2;
                Debugger.v("CEL", "ended byMe=" + z + " CER=" + i + " isMO=" + zIsAdhocCall);
                ArrayList arrayList = new ArrayList();
                Participant[] participants = activeCall.getParticipants();
                if (participants != null) {
                    // every participant except the own user
                    ArrayList arrayList2 = new ArrayList();
                    for (Participant participant : participants) {
                        // A null participant maps to a null id, so it is dropped only when
                        // defaultUserId is itself null.
                        if (!Intrinsics.areEqual(participant != null ? Integer.valueOf(participant.userId) : null, CachedCallUseCase.defaultUserId)) {
                            arrayList2.add(participant);
                        }
                    }
                    kotlin.collections.CollectionsKt.toCollection(arrayList2, arrayList);
                }
                ActiveCall activeCall2 = eventDelegate.activeCall;
                int callPriority = activeCall2.callSession.getCallPriority();
                CallInstance callSession = activeCall.callSession;
                boolean zIsAdhocCall2 = callSession.isAdhocCall();
                boolean zIsGroupCall = callSession.isGroupCall();
                boolean zIsActive = activeCall.isActive();
                CallEventListener callEventListener = eventDelegate.callEventListener;
                Long l = (Long) callEventListener.participantsByCallId.get(activeCall.getSortKey());
                // The event is dispatched before onCallEnd runs for the same call. The
                // participants entry is looked up by the call's sort key and may be null.
                callEventListener.dispatchEvent(new CallEndedEvent(activeCall2, z, i, 0, callPriority, zIsAdhocCall2, zIsGroupCall, arrayList, zIsActive, l));
                callEventListener.onCallEnd(activeCall);
                break;
        }
    }

    /**
     * The boolean argument becomes f$2 and the int becomes f$1, matching how the default branch
     * reads them.
     */
    public EndedCallTask(EventDelegate eventDelegate, boolean z, int i) {
        this.$r8$classId = 1;
        this.f$0 = eventDelegate;
        this.f$2 = z;
        this.f$1 = i;
    }
}
