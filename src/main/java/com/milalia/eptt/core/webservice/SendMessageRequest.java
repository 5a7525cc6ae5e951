package com.milalia.eptt.core.webservice;

import app.data.messages.EcDsaKeyManager;
import com.milalia.eptt.core.common.OutgoingMessage;

/**
 * Sends one message ("sendMessage"): its text and image (base64 JPEG) to a group ({@link #toGid}
 * above 0) or to users ({@link #toUids}), as {@link OutgoingMessage} holds them. The key manager
 * that SendMessageTask passes signs the whole request on the way out (the transaction HMAC), so
 * nothing of it goes into the request's own fields.
 */
public class SendMessageRequest extends WebserviceRequest.Request {
    public String text;
    public String image;
    public Integer toGid;
    public int[] toUids;

    public SendMessageRequest(EcDsaKeyManager keyManager, OutgoingMessage message) {
        super("sendMessage");
        this.text = message.text;
        this.image = message.image;
        // Only one addressing is sent: the group when it is set, else the users.
        if (message.toGid > 0) {
            this.toGid = message.toGid;
        } else {
            this.toUids = message.toUids;
        }
    }
}
