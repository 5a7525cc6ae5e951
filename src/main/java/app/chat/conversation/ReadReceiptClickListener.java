/*
 * Click handler for sent-message rows. A click passes the bound message's image value to the
 * ReadReceiptHolder's clickCallback, with holder and message fixed at construction.
 */
package app.chat.conversation;

import android.view.View;

import app.messaging.state.ChatMessage;

public final class ReadReceiptClickListener implements View.OnClickListener {
	public final int variant;
    public final ReadReceiptHolder holder;
	public final ChatMessage message;
    @Override
    public void onClick(View view) {
        holder.clickCallback.invoke(message.image);
    }

    public ReadReceiptClickListener(ReadReceiptHolder holder, ChatMessage message, int variant) {
        this.variant = variant;
        this.holder = holder;
		this.message = message;
    }
}
