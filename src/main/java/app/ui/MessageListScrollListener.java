/*
 * Tracks scrolling of the compose screen's message list and keeps the fragment's scroll flags and
 * paging in step. Method a acts only when its state argument is 0: it clears the scrolled-away
 * flag and zeroes the pending target's new-message count. Method b records whether the list can
 * still scroll down. On a downward move with dy above 10, it measures the list and asks for more
 * messages when close to the loaded edge. On an upward move at the very top with no load running,
 * it loads previous messages. The counts are kept in fields so a later call can compare against
 * them.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milalia.eptt.android.fragment.MessageComposeFragment;
import app.messaging.model.UnOpenedMessage;
import com.milalia.eptt.jcommon.Debugger;

import app.util.StringUtils;

import L0.f0_2;

public final class MessageListScrollListener extends f0_2 {

    public int totalItemCount;

    public int visibleItemCount;

    public int firstVisibleItemPosition;

    /**
     * Holds the item total stored when a pending read was last cleared. While a read is pending,
     * it is cleared only once the total grows past this value.
     */
    public int previousTotalCount;

    public final MessageComposeFragment fragment;

    public MessageListScrollListener(MessageComposeFragment messageComposeFragment) {
        this.fragment = messageComposeFragment;
    }

    @Override
    public final void a(RecyclerView recyclerView, int newState) {
        W6.f_2.f("recyclerView", recyclerView);
        // Only state 0 is handled. Together the two checks clear a set scrolledAwayFromBottom
        // whether or not the user is at the bottom, and both reset newMessCount only when a
        // pending target exists.
        if (newState == 0) {
            MessageComposeFragment messageComposeFragment = this.fragment;
            if (messageComposeFragment.scrolledAwayFromBottom && messageComposeFragment.userAtBottom) {
                messageComposeFragment.scrolledAwayFromBottom = false;
                UnOpenedMessage unOpenedMessage = messageComposeFragment.pendingScrollTarget;
                if (unOpenedMessage != null) {
                    unOpenedMessage.newMessCount = 0;
                }
            }
            if (!messageComposeFragment.scrolledAwayFromBottom || messageComposeFragment.userAtBottom) {
                return;
            }
            messageComposeFragment.scrolledAwayFromBottom = false;
            UnOpenedMessage unOpenedMessage2 = messageComposeFragment.pendingScrollTarget;
            if (unOpenedMessage2 != null) {
                unOpenedMessage2.newMessCount = 0;
            }
        }
    }

    @Override
    public final void b(RecyclerView rv, int dx, int dy) {
        W6.f_2.f("rv", rv);
        // canScrollVertically(1) is false at the lower edge, so atBottom is true exactly when no
        // further downward scrolling is possible.
        boolean atBottom = !rv.canScrollVertically(1);
        MessageComposeFragment messageComposeFragment = this.fragment;
        messageComposeFragment.userAtBottom = atBottom;
        View view = messageComposeFragment.messageList;
        if (view == null) {
            W6.f_2.k("messageList");
            throw null;
        }
        view.canScrollVertically(-1);
        // A dy from 0 to 10 skips both paging paths and only updates the scroll-to-bottom
        // visibility at the end.
        if (dy > 10) {
            this.visibleItemCount = rv.getChildCount();
            L0.a0_2 layoutManager = messageComposeFragment.messagesLayoutManager;
            if (layoutManager == null) {
                W6.f_2.k("messagesLayoutManager");
                throw null;
            }
            this.totalItemCount = layoutManager.F();
            LinearLayoutManager linearLayoutManager = messageComposeFragment.messagesLayoutManager;
            if (linearLayoutManager == null) {
                W6.f_2.k("messagesLayoutManager");
                throw null;
            }
            this.firstVisibleItemPosition = linearLayoutManager.R0();
            // While a read is pending, paging stays blocked until the total exceeds
            // previousTotalCount. For example, with previousTotalCount 40, a total of 40 keeps it
            // blocked, while 45 clears the flag and stores 45.
            if (messageComposeFragment.pendingMessageRead) {
                int total = this.totalItemCount;
                if (total > this.previousTotalCount) {
                    messageComposeFragment.pendingMessageRead = false;
                    this.previousTotalCount = total;
                }
            }
            // More can be loaded once the remaining items fall within the threshold of 10
            boolean canLoadMore = !messageComposeFragment.pendingMessageRead && this.totalItemCount - this.visibleItemCount <= this.firstVisibleItemPosition + 10;
            // Example: total 50, visible 8 and first visible 32 give 42 <= 42, so more messages
            // are loaded. With first visible 31 the test is 42 <= 41, which is false.
            if (canLoadMore) {
                Debugger.i("MCF", "onScrolled canLoadMore = " + canLoadMore);
                messageComposeFragment.loadMoreMessages(false);
            }
            boolean loadingNewMess = messageComposeFragment.pendingMessageRead;
            int totalCount = this.totalItemCount;
            int visibleCount = this.visibleItemCount;
            int firstVisible = this.firstVisibleItemPosition;
            boolean userAtBottom = messageComposeFragment.userAtBottom;
            StringBuilder builder = new StringBuilder("onScrolled : vertical scroll in progress loadingNewMess=");
            builder.append(loadingNewMess);
            builder.append(" totalMessCount=");
            builder.append(totalCount);
            builder.append(" visibleMessCount=");
            StringUtils.appendFourParts(builder, visibleCount, " firstVisibleItemPos=", firstVisible, " visibleThreshold=10 rightBoundary=");
            StringUtils.appendFourParts(builder, totalCount - visibleCount, " leftBoundary=", firstVisible + 10, " userAtBottom=");
            StringUtils.logBooleanPair(builder, userAtBottom, " canLoadMore=", canLoadMore, "MCF");
        } else if (dy < 0 && !messageComposeFragment.getUiTunables().loading && !rv.canScrollVertically(-1)) {
            Debugger.i("MCF", "onScrolled : loading prev messages from db");
            messageComposeFragment.swipeRefreshListener.loadPreviousMessages();
        }
        // Runs on every call, whichever branch was taken above.
        messageComposeFragment.updateScrollToBottomVisibility();
    }
}
