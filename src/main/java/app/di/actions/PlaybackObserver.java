/*
 * Kotlin Function1 that reacts to values a BasePlayBackFragment observes. Kind 0 receives whether
 * a call is active: it stores the flag on the fragment and pauses the player when a call is on.
 * Any other kind receives a new talk-burst list, applies it to the fragment's adapter through
 * DiffUtil and then calls onListScrolled. Both branches return Unit.
 */
package app.di.actions;

import app.channellist.adapter.TalkBurstAdapter;
import app.diff.MessageDiffCallback;

import com.milalia.eptt.android.di.base.BasePlayBackFragment;
import com.milalia.eptt.jcommon.Debugger;

import java.util.List;

public final class PlaybackObserver implements kotlin.jvm.functions.Function1 {
    public final int kind; public final BasePlayBackFragment fragment;
    public PlaybackObserver(BasePlayBackFragment fragment, int kind2) { kind = kind2; this.fragment = fragment; }
    @Override
     public final Object invoke(Object value) {
                switch(kind){
                    case 0:{
                    Boolean inCallValue = (Boolean) value;
                    Debugger.i("BASEPBF", "observeActiveCalls inCall=" + inCallValue);
                    // Unboxing throws NullPointerException on a null value. Only true pauses;
                    // false just clears isCallActive and does not resume playback.
                    boolean inCall = inCallValue;
                    fragment.isCallActive = inCall;
                    if (inCall) {
                        Debugger.i("BASEPBF", "callActive: pause recording");
                        fragment.getPlayerViewModel().pause();
                    }
                    return kotlin.Unit.INSTANCE;
                    }
                    default:{
                       List updatedTalkBursts = (List) value;
                                TalkBurstAdapter adapter = fragment.viewAdapter;
                                if (adapter != null) {
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(updatedTalkBursts);
                                   // The diff is computed against the adapter's old list before
                                   // bursts is replaced; replacing it first would diff the new
                                   // list against itself and report no changes.
                                   androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(new MessageDiffCallback(adapter.bursts, updatedTalkBursts, 2));
                                    adapter.bursts = updatedTalkBursts;
                                    // Updates are dispatched after the new list is in place, so
                                    // rows rebound by these notifications read the new bursts.
                                    diffResult.dispatchUpdatesTo(adapter);
                                } else {
                                    // An unset lateinit viewAdapter throws here, so onListScrolled
                                    // is not reached.
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                                    throw null;
                                }
                                fragment.onListScrolled();
                                return kotlin.Unit.INSTANCE;
              }
          }
}
}
