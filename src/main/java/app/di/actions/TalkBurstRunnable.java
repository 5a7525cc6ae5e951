/*
 * Runnable that updates a BasePlayBackFragment's talk-burst list for one burst. Kinds 0 and 1 only
 * redraw that burst's row. Any other kind moves playback to paused: it sets the paused soft key,
 * stores the paused state and the burst in the adapter's RecordingPlayback, shows the play icon on
 * the second button and then redraws the row. A null burst skips only the redraw.
 */
package app.di.actions;

import com.milalia.eptt.android.di.base.BasePlayBackFragment;
import com.milalia.eptt.android.domain.RecordingPlaybackState;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

import app.channellist.adapter.TalkBurstAdapter;

import app.core.RecordingPlayback;

public final class TalkBurstRunnable implements Runnable {
       public final int kind; public final BasePlayBackFragment fragment; public final RecordedTalkBurst burst;

       /**
        * This constructor always builds the pause action, because kind 2 falls to the default
        * branch; the three-argument constructor below lets the caller pick the kind.
        */
       public TalkBurstRunnable(BasePlayBackFragment fragment1, RecordedTalkBurst recordedTalkBurst) { kind = 2; fragment = fragment1; burst = recordedTalkBurst; }

            @Override
            public final void run() {
                switch(kind){
                    case 0:{
                    // With a null burst there is no row to redraw, and viewAdapter is not even
                    // checked.
                    if (burst != null) {
                               androidx.recyclerview.widget.RecyclerView.Adapter adapterMain = fragment.viewAdapter;
                                if (adapterMain != null) {
                                    adapterMain.notifyItemChanged(burst.index);
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                                    throw null;
                                }
                            }
                      break;
                    }
                    case 1:{
                    if (burst != null) {
                       androidx.recyclerview.widget.RecyclerView.Adapter viewAdapter = fragment.viewAdapter;
                                if (viewAdapter != null) {
                                    viewAdapter.notifyItemChanged(burst.index);
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                                    throw null;
                                }
                            }
                      break;
                    }
                    default:{
                    RecordingPlaybackState.States states = RecordingPlaybackState.States.PAUSED;
                    fragment.setPlaybackSoftKey(states);

                    // setPlaybackSoftKey has already run when an unset viewAdapter throws here.
                    // The soft key can then show paused while the adapter's playback state stays
                    // unchanged.
                    TalkBurstAdapter talkBurstAdapter = fragment.viewAdapter;
                    if (talkBurstAdapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    RecordingPlayback playback = talkBurstAdapter.playbackState;
                    playback.setPlaybackState(states);
                    // Playback state and talkBurst are stored in the adapter before the row is
                    // redrawn, so a rebind of that row can read the paused state and this burst.
                    // talkBurst is assigned even when burst is null.
                    playback.talkBurst = burst;
                    fragment.getBinding().secondButton.setImageDrawable(fragment.getPlayIconDrawable());

                    if (burst != null) {
                       androidx.recyclerview.widget.RecyclerView.Adapter viewAdapter = fragment.viewAdapter;
                                if (viewAdapter != null) {
                                    viewAdapter.notifyItemChanged(burst.index);
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");throw null;
                                }
                            }
              }}
            }

       public TalkBurstRunnable(RecordedTalkBurst recordedTalkBurst, BasePlayBackFragment fragment1, int kind1) { kind = kind1; burst = recordedTalkBurst; fragment = fragment1; }

}
