/*
 * Holder for a received-message row that turns context-menu requests and focus into message-level
 * events. Both callbacks map the holder's adapter position into the shared messages list.
 * onCreateContextMenu hands the menu and the found entry to menuHandler's k. onFocusChange, once
 * this holder is set as a view's focus listener, reports the entry's id to selectionHandler. The
 * constructor registers the holder as the context-menu listener, and selectionHandler is assigned
 * from outside.
 */
package app.chat.conversation;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.support.v4.media.session.s_2;
import app.presenter.MessageMenuHandler;
import android.view.ContextMenu;
import android.view.View;

import androidx.annotation.NonNull;

import app.binding.GalleryItemBaseBinding;

import app.channellist.adapter.IdSelectionListener;

import app.messaging.state.DateFormatter;

import app.messaging.state.ChatMessageMetaData;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.jcommon.Debugger;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class ReceivedMessageHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnFocusChangeListener {
	@NotNull
	public final GalleryItemBaseBinding binding;
	public final DateFormatter dateFormatter;
	public final Integer colorRes;
	public final s_2 menuHandler;
	/**
	 * Indexed by adapter position. A position outside the list, such as -1 while the holder is
	 * detached, produces no menu entries and no selection.
	 */
	public final ArrayList<ChatMessageMetaData> messages;
	public final GroupListUseCase groupUseCase;
	public final ContactListUseCase contactListUseCase;
	public final Context context;

	public long selectedItemId = -1;
	/**
	 * May stay null, in which case focus events are dropped.
	 */
	public IdSelectionListener selectionHandler;

	public ReceivedMessageHolder(@NotNull GalleryItemBaseBinding binding, DateFormatter dateForm, Integer colorRes, @NonNull s_2 menuHandler, @NonNull ArrayList<ChatMessageMetaData> messages, GroupListUseCase grpUsc, ContactListUseCase contListUsc, Context cxt) {
		super(binding.d);
		this.binding = binding;
		this.dateFormatter = dateForm;
		this.colorRes = colorRes;
		this.menuHandler = menuHandler;

		this.messages = messages;
		this.groupUseCase = grpUsc;
		this.contactListUseCase = contListUsc;
		this.context = cxt;


		// Without this registration onCreateContextMenu would never be called for the row.
		this.binding.d.setOnCreateContextMenuListener(this);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		ChatMessageMetaData msgData = null;
		if (menu != null) {
			// The position is range-checked before indexing so that a stale or detached holder
			// cannot throw IndexOutOfBoundsException.
			if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < messages.size()) {
				msgData = messages.get(getBindingAdapterPosition());
			}
			// menuHandler must be a MessageMenuHandler at runtime for this cast to succeed.
			if (msgData != null) {
				Debugger.i("MLRVH", "onCreateContextMenu");
				((MessageMenuHandler) menuHandler).k(menu, msgData);
			}
		}
	}

	@Override
	public void onFocusChange(View view, boolean b) {
		// Only gaining focus reports a selection; losing focus is ignored.
		if (b) {
			ChatMessageMetaData message = null;
			if (getBindingAdapterPosition() >= 0 && getBindingAdapterPosition() < messages.size()) {
				message = messages.get(getBindingAdapterPosition());
			}
			if (message != null) {
				// Read into a local once so that the null check and the call use the same
				// listener.
				var tsl = selectionHandler;
				if (tsl != null) {
					tsl.onIdSelected(message.getMessageId());
				}
			}
		}
	}
}
