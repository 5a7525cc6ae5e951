/*
 * Callback for an int event with a serializable payload, and for compressed asset errors.
 */
package app.chat.task;

import java.io.Serializable;

public interface ServiceCallback {
    public void onEvent(int event, Serializable serializable1);
    public void onCompressedAssetError();
}
