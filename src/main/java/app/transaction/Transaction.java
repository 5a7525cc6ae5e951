package app.transaction;

import com.milalia.eptt.core.platform.HttpTransport;

import java.util.Hashtable;

public abstract class Transaction {
    public final String baseUrl;
    public final Hashtable formParams;
    public TransactionProcessor queue;
    public final TransactionListener listener;
    public Hashtable headers;
    public int transactionId = -1;
    /**
     * When true, most errors requeue the transaction at the front rather than report it.
     */
    public boolean retryable = true;
    public boolean skipSigning = false;
    /**
     * 60000 is the default; HttpTransaction sets the connection timeout only when this differs.
     */
    public int timeoutMillis = 60000;
    /** Set for the debug upload: the response buffer size and a body sent as is. */
    public int bufferSize;
    public boolean rawBody;
    /** The answer is JSON (the provisioning request). */
    public boolean jsonResponse;

    public Transaction(String baseUrl, Hashtable formParams, TransactionListener listener) {
        this.baseUrl = baseUrl;
        this.formParams = formParams;
        this.listener = listener;
    }
    // subclasses implement this to do communication and signing
    public abstract int execute(HttpTransport httptx);

    public abstract void handleResponse(byte[] response);
}
