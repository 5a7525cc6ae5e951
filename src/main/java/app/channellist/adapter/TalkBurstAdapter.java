/*
 * Shows recorded talk bursts as rows with speaker, timestamp and duration. The burst that the
 * playback state reports as active is highlighted with a progress bar and elapsed and remaining
 * times. The fields have no initial values and are read on each bind, so bursts, both formats and
 * playbackState have to be set before the RecyclerView asks for items. Each row's container gets a
 * ClickHandler that carries the burst and this adapter.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import app.binding.ProgressPanelBindingBase;
import app.core.RecordingPlayback;
import app.telemetry.ViewUtils;
import app.ui.ClickHandler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.milalia.eptt.android.di.base.BasePlayBackFragment;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class TalkBurstAdapter extends RecyclerView.Adapter {
    public BasePlayBackFragment fragment;
    public List<RecordedTalkBurst> bursts;
    public SimpleDateFormat timestampFormat;
    public SimpleDateFormat durationFormat;
    public RecordingPlayback playbackState;

    @Override
    public final int getItemCount() {
        return bursts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TalkBurstViewHolder viewHolder = (TalkBurstViewHolder) holder;
        RecordedTalkBurst talkBurst = (RecordedTalkBurst) bursts.get(position);
        ProgressPanelBindingBase binding = viewHolder.binding;

        TextView textView = binding.titleView;
        String username = talkBurst.username;
        // A null username and an empty one both fall back to a fixed string resource.
        boolean z = username == null || username.length() == 0;
        if (z) {
            username = null;
        }
        View container = binding.container;
        if (username == null) {
            username = container.getContext().getString(2131887423);
        }
        textView.setText(username);

        Date timestamp = talkBurst.timestamp;
        TalkBurstAdapter adapter = viewHolder.adapter;
        // A burst without a timestamp shows empty text.
        String time = timestamp != null ? adapter.timestampFormat.format(timestamp) : null;
        binding.timestampView.setText(time);

        RecordedTalkBurst activeBurst = adapter.playbackState.getActiveBurst();
        Format format = adapter.durationFormat;
        TextView timeElapsedTv = binding.timeElapsedTv;
        ProgressBar burstProgressBar = binding.burstProgressBar;
        TextView detailView = binding.detailView;

        // The active burst is matched by index rather than by reference.
        if (activeBurst != null && activeBurst.index == talkBurst.index) {
            if (!container.isActivated()) {
                container.setActivated(true);
            }
            Context context = detailView.getContext();
            String prefix = context != null ? context.getString(2131887043) : null;
            int totalFrames = talkBurst.totalFrames;
            RecordingPlayback pState = adapter.playbackState;
            // The formats receive frame counts times 20, and DateFormat.format(Object) accepts a
            // Number as milliseconds. With totalFrames 150 and endIndex 50, the detail shows the
            // prefix plus the format of 2000, and the elapsed view shows the format of 1000.
            detailView.setText(prefix + format.format(Integer.valueOf((totalFrames - pState.endIndex) * 20)));
            ViewUtils.setVisibility(burstProgressBar, 0);
            burstProgressBar.setMax(pState.startIndex);
            burstProgressBar.setProgress(pState.endIndex);
            ViewUtils.setVisibility(timeElapsedTv, 0);
            timeElapsedTv.setText(format.format(Integer.valueOf(pState.endIndex * 20)));
        } else {
            // Deactivating the row and hiding the bar and elapsed time matters because a recycled
            // holder may have shown the active burst.
            if (container.isActivated()) {
                container.setActivated(false);
            }
            detailView.setText(format.format(Integer.valueOf(talkBurst.totalFrames * 20)));
            ViewUtils.setVisibility(timeElapsedTv, 4);
            ViewUtils.setVisibility(burstProgressBar, 4);
        }

        if (talkBurst.error) {
            container.setBackgroundColor(-65536);
        }
        else {
            // A recycled row that showed an error burst goes back to the layout's own background.
            container.setBackground(null);
        }
        // A new ClickHandler is set on every bind, replacing the one from the row's previous
        // burst.
        container.setOnClickListener(new ClickHandler(talkBurst, 12, adapter));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        ProgressPanelBindingBase binding = (ProgressPanelBindingBase) n0.f_2.L(inflater, 2131493063, group, false, null);
        return new TalkBurstViewHolder(this, binding);
    }
}
