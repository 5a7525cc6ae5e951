/*
 * Shows a chat thread's messages in a RecyclerView, one row per ChatMessageMetaData in items,
 * which submitList replaces wholesale. A message whose senderUid equals the configured user id
 * gets view type 1 and a SentMessageHolder; any other gets type 2 and a ReceivedMessageHolder, and
 * both holders are given the live items list. Binding starts a status coroutine in the fragment's
 * lifecycle scope and sets click and long-click listeners. For D-pad use, onIdSelected records
 * focusedId and passes it to dpadFragment, and onViewAttachedToWindow moves focus to the row whose
 * holder's selectedItemId matches it.
 */
package com.milalia.eptt.android.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.support.v4.media.session.s_2;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment;
import com.milalia.eptt.android.fragment.BaseMessageListFragment;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import app.chat.conversation.ReceivedMessageHolder;
import app.chat.conversation.SentMessageHolder;

import app.core.CommonUseCase;

import app.binding.CardBaseBinding2;
import app.binding.GalleryItemBaseBinding;

import app.messaging.state.DateFormatter;

import listeners.MessageClickListener;

import app.messaging.state.ChatMessageMetaData;
import app.messaging.state.GroupMessagePolicy;

import app.channellist.adapter.IdSelectionListener;
import app.channellist.adapter.ItemLongClickListener;

import app.state.MessageSlot;

import java.util.ArrayList;
import java.util.Iterator;

public final class MessageListAdapter extends RecyclerView.Adapter implements IdSelectionListener {
    public DpadMessageListFragment dpadFragment = null;
    public BaseMessageListFragment fragment = null;
    public final DateFormatter dateFormatter;
    public final s_2 mediaSession;
    public final Context context;
    public final ConversationThreadUseCase conversationUseCase;
    public final GroupListUseCase groupUseCase;
    public final ContactListUseCase contactUseCase;
    public final LifecycleCoroutineScope fragmentScope;
    public final GroupMessagePolicy groupMessagingUseCase;
    /**
     * -1 means no selection; compared with each attached holder's selectedItemId.
     */
    public long focusedId = -1;
    /**
     * Null when the configuration is missing; then no non-null message matches and those rows are
     * type 2.
     */
    public final Integer userId;
    public MessageSlot pendingMessage = new MessageSlot(-1, null);

    /** The row the context menu was opened on (pendingMessage): its position and message. */
    public final MessageSlot getContextMenuInfo() {
        return pendingMessage;
    }
    /**
     * The same list object is handed to every holder created, so submitList edits it in place
     * rather than replacing it.
     */
    public final ArrayList items = new ArrayList();
    /** The list screen that handles row clicks (set while its view exists, null after). */
    public app.channellist.adapter.ItemClickListener itemClickListener = null;

    /**
     * Shows the given threads' rows in place of the current ones (a null list clears them), then
     * runs commitCallback when given.
     */
    public final void submitList(java.util.List list, Runnable commitCallback) {
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        // The whole list is rebound; no per-item change is reported.
        notifyDataSetChanged();
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    public MessageListAdapter(CommonUseCase commonUseCase, DateFormatter dateFormatter, s_2 s_2Var, Context context, ConversationThreadUseCase conversationThreadUseCase, GroupListUseCase groupListUseCase, ContactListUseCase contactListUseCase, LifecycleCoroutineScope lifecycleCoroutineScope, GroupMessagePolicy groupMessagePolicy) {
        this.dateFormatter = dateFormatter;
        this.mediaSession = s_2Var;
        this.context = context;
        this.conversationUseCase = conversationThreadUseCase;
        this.groupUseCase = groupListUseCase;
        this.contactUseCase = contactListUseCase;
        this.fragmentScope = lifecycleCoroutineScope;
        this.groupMessagingUseCase = groupMessagePolicy;
        Configuration configuration = commonUseCase.configRepository.getConfiguration();
        this.userId = configuration != null ? Integer.valueOf(configuration.userId) : null;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final ChatMessageMetaData getItem(int i) {
        // Out-of-range positions give null instead of an exception, and getItemId and
        // getItemViewType rely on that.
        if (i < 0 || i >= this.items.size()) {
            return null;
        }
        return (ChatMessageMetaData) this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        ChatMessageMetaData item = getItem(i);
        if (item != null) {
            // The message id doubles as the RecyclerView item id; a missing row gives -1.
            return item.messageId;
        }
        return -1L;
    }

    /** The row-click listener (itemClickListener), under the name the D-pad message list sets. */
    public final app.channellist.adapter.ItemClickListener getCallback() {
        return itemClickListener;
    }

    public final void setCallback(app.channellist.adapter.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Registers a data observer on this adapter (registerAdapterDataObserver). */
    public final void addObserver(RecyclerView.AdapterDataObserver observer) {
        registerAdapterDataObserver(observer);
    }

    /** Unregisters a data observer added with addObserver. */
    public final void removeObserver(RecyclerView.AdapterDataObserver observer) {
        unregisterAdapterDataObserver(observer);
    }

    @Override
    public final int getItemViewType(int i) {
        ChatMessageMetaData item = getItem(i);
        Integer valueOf = item != null ? Integer.valueOf(item.senderUid) : null;
        Integer num = this.userId;
        // Example: with userId 42, a message from 42 is type 1 and one from 7 is type 2.
        return !Intrinsics.areEqual(valueOf, num) ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder messageViewHolder, int i) {
        RecyclerView.ViewHolder sentMessageHolder;
        ChatMessageMetaData item = getItem(i);
        if (item != null) {
            long j = item.contextInfo.cid;
            // A cid of -1 marks a message without a context, which is logged and bound without the
            // status coroutine.
            Long l2 = j != -1 ? Long.valueOf(j) : null;
            if (l2 != null) {
                sentMessageHolder = messageViewHolder;
                // The coroutine runs in fragmentScope with no extra context, so it uses that
                // scope's dispatcher and is cancelled when the fragment's lifecycle ends.
                kotlinx.coroutines.BuildersKt.launch(this.fragmentScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BindMessageStatusBlock(this, item, l2.longValue(), sentMessageHolder, item));
            } else {
                sentMessageHolder = messageViewHolder;
                Debugger.w("MESSLA", "invalid context Id");
            }
        } else {
            sentMessageHolder = messageViewHolder;
            Debugger.w("MESSLA", "onBindViewHolder null message type");
        }
        // Listeners are set even when item is null, so they receive a null message; the long-click
        // one also captures the position of this bind.
        messageViewHolder.itemView.setOnClickListener(new MessageClickListener(item, 11, this));
        messageViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, item, i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        ArrayList items = this.items;
        if (i == 1) {
            final CardBaseBinding2 cardBaseBinding2 = (CardBaseBinding2) n0.f_2.L(from, 2131493005, viewGroup, false, null);
            Intrinsics.checkNotNullExpressionValue(cardBaseBinding2, "inflate(...)");
            // The holder gets the adapter's live items list, so it sees later submitList changes.
            return new SentMessageHolder(cardBaseBinding2, this.dateFormatter, this.userId, items, this.context, this.mediaSession, this.groupUseCase, this.contactUseCase);
        }
        if (i == 2) {
            final GalleryItemBaseBinding galleryItemBaseBinding = (GalleryItemBaseBinding) n0.f_2.L(from, 2131493004, viewGroup, false, null);
            Intrinsics.checkNotNullExpressionValue(galleryItemBaseBinding, "inflate(...)");
            return new ReceivedMessageHolder(galleryItemBaseBinding, this.dateFormatter, this.userId, this.mediaSession, items, this.groupUseCase, this.contactUseCase, this.context);
        }
        // Any view type other than 1 and 2 throws IllegalArgumentException with a message from
        // string resources.
        throw new IllegalArgumentException(this.context.getResources().getString(2131886826));
    }

    @Override
    public final void onIdSelected(long j) {
        // Stored so that a row attached later, for example after scrolling, can take focus in
        // onViewAttachedToWindow.
        this.focusedId = j;
        DpadMessageListFragment dpadMessageListFragment = this.dpadFragment;
        if (dpadMessageListFragment != null) {
            dpadMessageListFragment.onIdSelected(j);
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder messageViewHolder) {
        if (messageViewHolder instanceof ReceivedMessageHolder) {
            // Focus moves only when the holder's selectedItemId equals focusedId; other holders
            // are left alone.
            if (this.focusedId == ((ReceivedMessageHolder) messageViewHolder).selectedItemId) {
                messageViewHolder.itemView.requestFocus();
                return;
            }
            return;
        }
        if ((messageViewHolder instanceof SentMessageHolder) && this.focusedId == ((SentMessageHolder) messageViewHolder).selectedItemId) {
            messageViewHolder.itemView.requestFocus();
        }
    }

    /**
     * Linear scan returning the position of the first message with id j, or -1. Example: ids 5, 9,
     * 9 and j = 9 give 1.
     */
    public final int indexOfId(long j) {
        Iterator it = this.items.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            if (((ChatMessageMetaData) it.next()).messageId == j) {
                break;
            }
            i++;
        }
        return i;
    }
}
