package app.talnedor.adapter;

/**
 * The saved TX channel selection (the "selectedTxGroup", "selectedTxSource" and
 * "selectedTxApiSource" preferences): the group id, the ordinal of the selection's
 * ESChatChannelSelectorListener.Source and the API source.
 */
public final class TxSelection {
    public final int groupId;
    public final int sourceOrdinal;
    public final int apiSource;

    public TxSelection(int groupId, int sourceOrdinal, int apiSource) {
        this.groupId = groupId;
        this.sourceOrdinal = sourceOrdinal;
        this.apiSource = apiSource;
    }

}
