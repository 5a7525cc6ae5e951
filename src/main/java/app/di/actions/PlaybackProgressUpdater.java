/*
 * Runnable that writes one captured playback snapshot into a BasePlayBackFragment's views: the
 * title, the subtitle, the progress value and, optionally, the burst being played. The values are
 * fixed at construction, so each new snapshot needs a new instance.
 */
package app.di.actions;

import com.milalia.eptt.android.di.base.BasePlayBackFragment;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

public final class PlaybackProgressUpdater implements Runnable {
    public final BasePlayBackFragment fragment; public final String title; public final String subtitle; public final int progress; public final RecordedTalkBurst burst;
    public PlaybackProgressUpdater(BasePlayBackFragment fragment, String title, String subtitle, int progress, RecordedTalkBurst burst) { this.fragment = fragment; this.title = title; this.subtitle = subtitle; this.progress = progress; this.burst = burst; }
            @Override
            public final void run() {
                fragment.getBinding().titleView.setText(title);
                fragment.getBinding().subtitleView.setText(subtitle);
                fragment.getBinding().progressBar.setProgress(progress);
                // With a burst, only its row at burst.index is redrawn; a null burst updates just
                // the title, subtitle and progress bar. An unset viewAdapter throws after those
                // views were already set.
                if (burst != null) {
                    androidx.recyclerview.widget.RecyclerView.Adapter viewAdapter = fragment.viewAdapter;
                    if (viewAdapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    viewAdapter.notifyItemChanged(burst.index);
                }
            }
}
