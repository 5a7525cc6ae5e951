package app.wrapper2;

import app.data.messages.EcDsaKeyManager;
import app.listcontrol.GroupStore;
import app.transaction.TransactionProcessor;
import com.milalia.eptt.core.platform.WebserviceParser;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.RealJsonParser;

/**
 * The list controller's client of the list web service: the list controller's fetching state
 * builds a signed list request with it ({@link #packer}, a nonce of {@link #session}) and queues
 * it on {@link #transactions}; the answer comes back through {@link #responseListener} (a
 * TypedWrapper of kind 1), which parses it with {@link #parser} and hands the list or the
 * failure to the list controller's current state. The core sets {@link #url} from the
 * configuration's list URL.
 */
public final class ListRequester {
    public final GroupStore owner;
    public final NetworkProbe networkMonitor;
    public final EcDsaKeyManager session;
    public final RealJsonParser packer;
    public final WebserviceParser parser;
    public final TransactionProcessor transactions;
    public final TypedWrapper responseListener;
    /** The list web service URL; null until the core has a configuration. */
    public String url = null;
    /** The list version the client asks from: 0 while it holds none. */
    public int serverVersion = 0;

    public ListRequester(GroupStore owner, NetworkProbe networkMonitor, EcDsaKeyManager session,
            RealJsonParser jsonParser, TransactionProcessor transactions) {
        this.owner = owner;
        this.networkMonitor = networkMonitor;
        this.session = session;
        this.packer = jsonParser;
        this.parser = jsonParser;
        this.transactions = transactions;
        this.responseListener = new TypedWrapper(1, this);
    }
}
