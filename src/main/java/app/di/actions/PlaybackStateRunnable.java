/*
 * Runnable that performs one playback UI action on a BasePlayBackFragment, chosen by kind. Kinds 0
 * and 1 set the soft key to playing, 5 to paused and 6 to stopped. Kind 2 changes the second
 * button's image, 3 scrolls to the current burst and 4 to the top. Kind 7 and any other value
 * clean up the player UI.
 */
package app.di.actions;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.milalia.eptt.android.di.base.BasePlayBackFragment;
import com.milalia.eptt.android.domain.RecordingPlaybackState;

public final class PlaybackStateRunnable implements Runnable {
    public final int kind; public final BasePlayBackFragment fragment;
    public PlaybackStateRunnable(BasePlayBackFragment fragment, int kind2) { kind = kind2; this.fragment = fragment; }
    @Override
     public final void run() {
                switch(kind){
                    case 0: fragment.setPlaybackSoftKey(RecordingPlaybackState.States.PLAYING);
                        break;
                    case 1: fragment.setPlaybackSoftKey(RecordingPlaybackState.States.PLAYING);
                        break;
                    case 2: fragment.getBinding().secondButton.setImageResource(2131231112);
                        break;
                    case 3: fragment.scrollToCurrentBurst();
                        break;
                    // Scrolling to the top is skipped without error while layoutManager is still
                    // null.
                    case 4: LinearLayoutManager lm = fragment.layoutManager;
                        if (lm != null) {lm.scrollToPosition(0);}
                        break;
                    case 5: fragment.setPlaybackSoftKey(RecordingPlaybackState.States.PAUSED);
                        break;
                    case 6: fragment.setPlaybackSoftKey(RecordingPlaybackState.States.STOPPED);
                        break;
                    case 7: fragment.cleanUpPlayerUi();
                        break;
                    default: fragment.cleanUpPlayerUi();
                }
            }
    
}
