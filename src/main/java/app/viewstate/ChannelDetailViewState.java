package app.viewstate;

import com.milalia.eptt.android.viewState.ViewState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChannelDetailViewState extends ViewState {
    /**
     * Shared instance. A tab-level state (tabState true, mask 12), as CallDetailViewState: the channel list asks for it on ChannelListEvent.NavigateToDetail.
     */
    public static final ChannelDetailViewState INSTANCE = new ChannelDetailViewState("ChannelDetailViewState", true, false, false, 12, null);
    /** The same object as INSTANCE. */
    public static final ChannelDetailViewState instance = INSTANCE;

    public ChannelDetailViewState(String str, boolean z6, boolean z7, boolean z8, int i7, DefaultConstructorMarker defaultConstructorMarker) {
        super(str, z6, z7, z8, i7, defaultConstructorMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any two ChannelDetailViewState objects are equal, regardless of name or flags.
        if (!(obj instanceof ChannelDetailViewState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fixed value, consistent with equality by type alone.
        return 1531806311;
    }

    @Override
    public String toString() {
        return "ChannelDetailViewState";
    }
}
