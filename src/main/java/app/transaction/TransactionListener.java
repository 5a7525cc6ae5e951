/*
 * Callback for a transaction's outcome: raw response bytes, or a status code with extra text.
 */
package app.transaction;

public interface TransactionListener {
    void onResponse(final Transaction transaction, final byte[] response);
    void onFailed(final Transaction transaction, int status, final String extra);
}
