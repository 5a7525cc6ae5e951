/*
 * Handles drag-to-reorder in the channel list. When ItemTouchHelper reports that a row was dragged
 * over another, onMove swaps the two entries in the fragment's adapter list. It then rebuilds the
 * view model's user sort list from the new order of channel ids and tells the adapter which rows
 * moved. channelFragment must be assigned before a drag starts, or every move is refused.
 * fromPosition and toPosition hold the positions from the latest onMove call, and swiping does
 * nothing.
 */
package app.channels;


import androidx.recyclerview.widget.RecyclerView;

import app.channellist.adapter.ChannelListAdapter;
import app.contacts.ChannelItem2;

import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChannelSortCallback extends androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback {
    public int fromPosition;
    public int toPosition;
    /**
     * Must be set before a drag; while it is null, onMove returns false and no row moves.
     */
    public ChannelListFragment channelFragment;

    public ChannelSortCallback(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, androidx.recyclerview.widget.RecyclerView.ViewHolder target) {
        // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has no
        // bound position; such moves take the warning branch below and are refused.
        fromPosition = viewHolder.getBindingAdapterPosition();
        int newPos = target.getBindingAdapterPosition();
        toPosition = newPos;
        int oldPos = fromPosition;

        boolean returnValue = false;
        boolean validTarget = oldPos != -1 && newPos != -1;

        Debugger.v("USDCB", "onMove oldPos=" + oldPos + " newPos=" + newPos);

        if (validTarget) {
            ChannelListFragment fragment = channelFragment;
            if (fragment != null) {
                int from = fromPosition;
                int to = toPosition;
                Debugger.v("CHLF", "userSortItemMoved oldPos=" + from + " newPos=" + to);
                // A null value means the view model list is not loaded yet, so the move is refused
                // and returnValue stays false.
                List userSortList = (List) fragment.getChannelListViewModel().userSortList.getValue();
                if (userSortList != null) {
                    Debugger.v("CHLF", "userSortItemMoved channel view model initialized. notify adapter");
                    ChannelListAdapter adapter = fragment.viewAdapter;
                    Debugger.v("CHLA", "notifyUserSortItemMoved oldPos=" + from + " newPos=" + to);
                    ArrayList channelList = adapter.items;
                    Debugger.v("USU", "swapItems start oldPos=" + from + " newPos=" + to
                            + " userSortList.size=" + userSortList.size());

                    // header entries (id -3) cannot be moved or replaced
                    boolean swapped = false;
                    // Both positions must lie inside the adapter list and neither row may be a
                    // header; otherwise the dragged row stays where it was.
                    if (from > -1 && from < channelList.size() && to > -1 && to < channelList.size()
                            && ((ChannelItem2) channelList.get(from)).channel.id != -3
                            && ((ChannelItem2) channelList.get(to)).channel.id != -3) {
                        try {
                            Collections.swap(channelList, from, to);
                            // The sort list is rebuilt from scratch in the new display order, so
                            // it ends with one channel id per adapter row, headers included.
                            userSortList.clear();
                            ArrayList ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(channelList, 10));
                            for (ChannelItem2 item : (ArrayList<ChannelItem2>) channelList) {
                                ids.add(Integer.valueOf(item.channel.id));
                            }
                            userSortList.addAll(ids);
                            Debugger.v("USU", "swapItems  success! return true oldPos=" + from + " newPos=" + to
                                    + " userSortList.size=" + userSortList.size());
                            swapped = true;
                        } catch (Exception e) {
                            Debugger.e("USU", "swapItems exception return false oldPos=" + from + " newPos=" + to
                                    + " userSortList.size=" + userSortList.size());
                        }
                    } else {
                        Debugger.v("USU", "swapItems position not valid return false. oldPos=" + from
                                + " newPos=" + to + " userSortList.size=" + userSortList.size());
                    }

                    if (swapped) {
                        // Collections.swap exchanges two rows, but notifyItemMoved describes one
                        // row shifting. For non-adjacent rows a second move puts the displaced row
                        // back. Example: A B C D with from=0 and to=3 is swapped to D B C A. The
                        // first move makes the adapter show B C D A, and the second move, from 2
                        // to 0, gives D B C A. For adjacent rows one move already matches the
                        // swap.
                        adapter.notifyItemMoved(from, to);
                        if (Math.abs(to - from) > 1) {
                            adapter.notifyItemMoved(to + (from > to ? 1 : -1), from);
                        }
                        ChannelItem2 item = adapter.getItem(to);
                        if (item != null) {
                            // Records the new position only for the row that now sits at to.
                            adapter.positionByGroupId.put(Integer.valueOf(item.channel.id), Integer.valueOf(to));
                        }
                    }
                    // True tells ItemTouchHelper that the move happened, so it goes on dragging
                    // the row from its new position; false leaves the row in place.
                    returnValue = swapped;
                }
            }
        } else {
            Debugger.w("USDCB",
                    "onMove invalid target or destination oldPos=" + fromPosition + " newPos=" + toPosition
                    + " return false");
        }

        return returnValue;
    }

    @Override
    public final void onSwiped(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
