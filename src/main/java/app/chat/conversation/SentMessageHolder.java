/*
 * Holder for a sent-message row, mirroring the received-message holder. It resolves its adapter
 * position to an entry in the shared messages list, then forwards context-menu requests to
 * menuHandler's k and focus gains to selectionHandler as a message id. Only the context-menu
 * listener is registered in the constructor; selectionHandler is set from outside and may be null.
 */
package app.chat.conversation;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.support.v4.media.session.s_2;
import app.presenter.MessageMenuHandler;
import android.view.ContextMenu;
import android.view.View;

import androidx.annotation.NonNull;

import app.binding.CardBaseBinding2;

import app.channellist.adapter.IdSelectionListener;

import app.messaging.state.DateFormatter;

import app.messaging.state.ChatMessageMetaData;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.jcommon.Debugger;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class SentMessageHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnFocusChangeListener {

	@NotNull
	public final CardBaseBinding2 binding;
	public final DateFormatter dateFormatter;
	public final Integer colorRes;

	/**
	 * Shared with the adapter and read by position. An index of -1 or past the end leaves both
	 * callbacks doing nothing.
	 */
	public final ArrayList<ChatMessageMetaData> messages;
	public final Context context;
	public final s_2 menuHandler;
	public final GroupListUseCase groupUseCase;
	public final ContactListUseCase contactListUseCase;
	public long selectedItemId = -1;
	public IdSelectionListener selectionHandler;

	/**
	 * The parameter order differs from ReceivedMessageHolder: messages comes before context and
	 * menuHandler here, so callers must not swap arguments between the two.
	 */
	public SentMessageHolder(@NotNull CardBaseBinding2 binding,
							 DateFormatter dateFormatter,
							 Integer colorRes,
							 @NonNull ArrayList<ChatMessageMetaData> messages,
							 Context cxt,
							 s_2 menuHandler,
							 GroupListUseCase grpUsc,
							 ContactListUseCase contListUsc) {
		super(binding.d);

		this.binding = binding;
		this.dateFormatter = dateFormatter;
		this.colorRes = colorRes;
		this.messages = messages;
		this.context = cxt;
		this.menuHandler = menuHandler;
		this.groupUseCase = grpUsc;
		this.contactListUseCase = contListUsc;
		// Registering the listener here means that every long press on the row reaches
		// onCreateContextMenu below.
		this.binding.d.setOnCreateContextMenuListener(this);
	}


	// Implement the onCreateContextMenu
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// Stays null unless the adapter position lies inside messages, and in that case no menu
		// items are added.
		ChatMessageMetaData msgData = null;
		if (menu != null) {
			if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < messages.size()) {
				msgData = messages.get(getBindingAdapterPosition());
			}
			// The cast requires menuHandler to be a MessageMenuHandler at runtime.
			if (msgData != null) {
				Debugger.i("MLSVH", "onCreateContextMenu");
				((MessageMenuHandler) menuHandler).k(menu, msgData);
			}
		}
	}

	@Override
	public void onFocusChange(View view, boolean b) {
		// A focus loss (b false) is ignored, so only the newly focused row reports its message id.
		if (b) {
			ChatMessageMetaData message = null;
			if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < messages.size()) {
				message = messages.get(getBindingAdapterPosition());
			}
			if (message != null) {
				// Copied to a local so that the null check and the call see the same listener.
				var tsl = selectionHandler;
				if (tsl != null) {
					tsl.onIdSelected(message.getMessageId());
				}
			}
		}
	}


}
