package app.tunables;

import android.content.SharedPreferences;

/**
 * The compose screen's paging tunables: how many messages one page loads (pageSize), how many the
 * shown list may hold before a page is cut from the far side (maxPageSize), and below how many
 * loaded messages a thread that does not start at the top also pages backwards (prevLoadLimit).
 * The message repository works on its own copy, so its state never changes the tunables.
 */
public final class MessagePagingTunables {
    public final int pageSize;
    public final int maxPageSize;
    public final int prevLoadLimit;

    public MessagePagingTunables(int pageSize, int maxPageSize, int prevLoadLimit) {
        this.pageSize = pageSize;
        this.maxPageSize = maxPageSize;
        this.prevLoadLimit = prevLoadLimit;
    }

    /** The values set in the preferences; a page of 20, at most 60 shown, a short list below one page. */
    static MessagePagingTunables fromPreferences(SharedPreferences preferences) {
        int pageSize = preferences.getInt("messagePageSize", 20);
        return new MessagePagingTunables(
                pageSize,
                preferences.getInt("messageMaxPageSize", pageSize * 3),
                preferences.getInt("messagePrevLoadLimit", pageSize));
    }

    public MessagePagingTunables copy() {
        return new MessagePagingTunables(pageSize, maxPageSize, prevLoadLimit);
    }
}
