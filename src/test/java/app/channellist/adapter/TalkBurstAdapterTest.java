/*
 * Checks that the talk-burst list adapter clears a row's error background when that row is rebound
 * to a burst without an error. The adapter's data and formatters are assigned directly, one view
 * holder is created, and the same holder is bound first to the error burst and then to the good
 * one, the way a RecyclerView reuses a row.
 */
package app.channellist.adapter;

import static org.junit.Assert.assertNull;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import app.binding.ProgressPanelBindingBase;
import app.core.RecordingPlayback;

import com.milalia.eptt.android.R;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The playback list's rows: an error burst's red background does not stay on a recycled row. */
@RunWith(RobolectricTestRunner.class)
public class TalkBurstAdapterTest {

    /**
     * Builds a burst with only index, username and error flag set; the other fields keep the
     * defaults of a new RecordedTalkBurst.
     */
    private static RecordedTalkBurst burst(int index, boolean error) {
        RecordedTalkBurst burst = new RecordedTalkBurst();
        burst.index = index;
        burst.username = "bob";
        burst.error = error;
        return burst;
    }

    @Test
    public void aRecycledErrorRowBoundToAGoodBurstLosesTheRedBackground() {
        TalkBurstAdapter adapter = new TalkBurstAdapter();
        adapter.bursts = Arrays.asList(burst(0, true), burst(1, false));
        adapter.timestampFormat = new SimpleDateFormat("HH:mm");
        adapter.durationFormat = new SimpleDateFormat("mm:ss");
        adapter.playbackState = new RecordingPlayback();
        // The parent's context carries the app theme, so the row is inflated under it rather than
        // under the bare application context.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        TalkBurstViewHolder holder = (TalkBurstViewHolder) adapter.onCreateViewHolder(parent, 0);
        ProgressPanelBindingBase binding = holder.binding;

        // Binding the error burst first is what gives the check meaning: a holder bound only to
        // the good burst would pass even if the background were never reset.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        assertNull("the good burst's row has the layout's own background", binding.container.getBackground());
    }
}
