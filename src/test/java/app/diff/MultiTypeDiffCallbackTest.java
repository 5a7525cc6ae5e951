/*
 * Checks that the participant diff callback reports a change only for a participant whose state
 * differs, plus an insert for a new one. Participants are matched across the old and new lists,
 * and a ListUpdateCallback logs each update as text in dispatch order.
 */
package app.diff;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.milalia.eptt.core.common.Participant;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The in-call participant list redraws only the rows whose participant changed. */
@RunWith(RobolectricTestRunner.class)
public class MultiTypeDiffCallbackTest {

    /**
     * Builds a participant with index, user id, name and state; the cases below change only the
     * state or add a new user id.
     */
    private static Participant participant(int index, int userId, String name, int state) {
        Participant p = new Participant();
        p.index = index;
        p.userId = userId;
        p.name = name;
        p.state = state;
        return p;
    }

    @Test
    public void aParticipantWhoLeavesRedrawsOnlyTheirRow() {
        ArrayList<Participant> old = new ArrayList<>();
        old.add(participant(0, 1001, "Ann", Participant.State.JOINED));
        old.add(participant(1, 1002, "Bob", Participant.State.JOINED));
        old.add(participant(2, 1003, "Cid", Participant.State.INVITED));
        List<Participant> fresh = new ArrayList<>();
        fresh.add(participant(0, 1001, "Ann", Participant.State.JOINED));
        // Bob keeps his index, user id and name, and only his state moves from JOINED to LEFT, so
        // he is expected as a changed row, not as a remove and an insert.
        fresh.add(participant(1, 1002, "Bob", Participant.State.LEFT));
        fresh.add(participant(2, 1003, "Cid", Participant.State.INVITED));
        fresh.add(participant(3, 1004, "Dee", Participant.State.INVITED));

        List<String> updates = new ArrayList<>();
        // The expected list has no remove, so leaving is expected to redraw a row rather than drop
        // it; DiffUtil dispatches from the end, so the insert at 3 comes before the change at 1.
        DiffUtil.calculateDiff(new MultiTypeDiffCallback(old, fresh, 0)).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override public void onInserted(int position, int count) { updates.add("insert " + position + "+" + count); }
            @Override public void onRemoved(int position, int count) { updates.add("remove " + position + "+" + count); }
            @Override public void onMoved(int from, int to) { updates.add("move " + from + ">" + to); }
            @Override public void onChanged(int position, int count, Object payload) { updates.add("change " + position + "+" + count); }
        });

        // Bob's state redraws his row, Dee is added at the end; Ann and Cid stay as they are.
        assertEquals(List.of("insert 3+1", "change 1+1"), updates);
    }
}
