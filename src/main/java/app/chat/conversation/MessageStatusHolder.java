/*
 * RecyclerView holder for a message-status row. It keeps the binding, a DateFormatter, a Context
 * and a StringCallbackFunction as final fields for binding code and for
 * MessageStatusClickListener, which reads clickCallback on each click.
 */
package app.chat.conversation;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;

import app.binding.DetailBaseBinding;

import app.channellist.adapter.StringCallbackFunction;

import app.messaging.state.DateFormatter;

import org.jetbrains.annotations.NotNull;

public final class MessageStatusHolder extends RecyclerView.ViewHolder {
    @NotNull
    public final DetailBaseBinding binding;
    public final DateFormatter dateFormatter;
    public final Context context;
	/**
	 * Shared by every MessageStatusClickListener built with this holder.
	 */
	public final StringCallbackFunction clickCallback;

	public MessageStatusHolder(@NotNull DetailBaseBinding binding2, DateFormatter dateFormatter, Context cxt, StringCallbackFunction clickCallback) {
		// The value passed to super becomes this holder's itemView.
		super(binding2.d);
		this.binding = binding2;
		this.dateFormatter = dateFormatter;
		this.context = cxt;
		this.clickCallback = clickCallback;
	}

}
