/*
 * Adapter for the participants of an ongoing call, plus a static helper that filters and sorts
 * participant lists. The RecyclerView sizes the list from parts, creates a ParticipantViewHolder
 * per row and binds each position's Participant through it. Holders read the large-text setting
 * from the adapter's UiTunables. sortInCallParts keeps only participants in state 2 and sorts
 * them, falling back to the list it was given if anything fails.
 */
package app.channellist.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BadgeBaseBinding;
import app.callwidget.ComparatorAdapter;
import app.callwidget.SortComparators;

import app.tunables.UiTunables;

import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.List;

public final class InCallPartsAdapter extends RecyclerView.Adapter {
    /**
     * Read by each ParticipantViewHolder for its largeText flag.
     */
    public final UiTunables partListener;
    /**
     * Must hold Participant objects, because the bind step casts each element.
     */
    public final ArrayList parts = new ArrayList();

    public InCallPartsAdapter(UiTunables uiTunables) {
        this.partListener = uiTunables;
    }

    /** For Kotlin callers holding the copy as a List (mutableListOf is an ArrayList: kept as is). */
    public static List sortInCallParts(List participants) {
        // The cast keeps the argument's static type as ArrayList, so the call resolves to the
        // other overload instead of recursing.
        return sortInCallParts(participants instanceof ArrayList ? (ArrayList) participants : new ArrayList(participants));
    }

    /**
     * Builds a new list, so the argument is not modified; for example, participants in states 2, 1
     * and 2 give a sorted list of the two state-2 entries.
     */
    public static List sortInCallParts(ArrayList participants) {
        try {
            ArrayList filtered = new ArrayList();
            for (Object obj : participants) {
                if (((Participant) obj).state == 2) {
                    filtered.add(obj);
                }
            }
            SortComparators comparators = new SortComparators(1);
            return kotlin.collections.CollectionsKt.sortedWith(filtered, new ComparatorAdapter(comparators, 1));
        } catch (Exception e) {
            Debugger.e("ICSA", "sortInCallParts failed size=" + participants.size() + " due to " + e);
            return participants;
        }
    }

    @Override
    public final int getItemCount() {
        return this.parts.size();
    }

    // Bind participant.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ParticipantViewHolder participantViewHolder = (ParticipantViewHolder) viewHolder;
        // Binding errors, including a position past the end of parts, are logged and swallowed,
        // leaving the row's views as they were.
        try {
            final Object obj = this.parts.get(position);
            participantViewHolder.bind((Participant) obj);
        } catch (Exception e) {
            Debugger.e("ICSA", "onBindViewHolder " + e.getMessage());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final int noId = BadgeBaseBinding.NO_ID;
        final DataBinderMapperImpl mapper = n0.c_2.a;

        final BadgeBaseBinding binding = (BadgeBaseBinding) n0.f_2.L(inflater, 2131492972, viewGroup, false, null);

        return new ParticipantViewHolder(this, binding);
    }
}
