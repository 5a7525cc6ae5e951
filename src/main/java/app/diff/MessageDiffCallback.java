/*
 * One DiffUtil callback serving three kinds of message list, chosen by the mode given to the
 * constructor: 0 for message metadata, 1 for chat messages and any other value for recorded talk
 * bursts. Every callback switches on mode and casts list elements to the matching type, so the
 * lists must hold only that type or a ClassCastException is thrown during the diff. List sizes are
 * read the same way in every mode; only the identity and content rules differ. Both lists are
 * null-checked at construction and held by reference.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

import java.util.Arrays;
import java.util.List;

import app.messaging.state.ChatMessage;
import app.messaging.state.ChatMessageMetaData;

// DiffUtil callback to track changes to the message list
public final class MessageDiffCallback extends DiffUtil.Callback {
    /**
     * Raw lists: the element type is known only through mode.
     */
    public final List newMessages;
    public final List oldMessages;
    /**
     * Chooses the element type and comparison rules; it is fixed for the life of the callback.
     */
    public final int mode;

    public MessageDiffCallback(List list, List list2, int m) {
        this.mode = m;
        // Every branch stores the lists the same way and throws on a null list; the branches
        // differ only in the parameter names put into the exception message.
        switch (m) {
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "oldMessList");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list2, "newMessList");
                this.oldMessages = list;
                this.newMessages = list2;
                break;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "oldList");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list2, "newList");
                this.oldMessages = list;
                this.newMessages = list2;
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "oldMessList");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list2, "newMessList");
                this.oldMessages = list;
                this.newMessages = list2;
                break;
        }
    }

    @Override
    public int getOldListSize() {
        // Size does not depend on mode; each branch returns the old list's size.
        switch (this.mode) {
            case 0:
                return this.oldMessages.size();
            case 1:
                return this.oldMessages.size();
            default:
                return this.oldMessages.size();
        }
    }

    @Override
    public int getNewListSize() {
        switch (this.mode) {
            case 0:
                return this.newMessages.size();
            case 1:
                return this.newMessages.size();
            default:
                return this.newMessages.size();
        }
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0:
                // Metadata rows are matched by message id.
                return ((ChatMessageMetaData) this.oldMessages.get(oldItemPosition)).getMessageId()
                        == ((ChatMessageMetaData) this.newMessages.get(newItemPosition)).getMessageId();
            case 1:
                // Chat messages are matched by mid.
                return ((ChatMessage) this.oldMessages.get(oldItemPosition)).mid
                        == ((ChatMessage) this.newMessages.get(newItemPosition)).mid;
            default:
                // Talk bursts need both the recording uuid and the index to match, so two bursts
                // of one recording with indexes 0 and 1 stay separate items.
                return kotlin.jvm.internal.Intrinsics.areEqual(((RecordedTalkBurst) this.oldMessages.get(oldItemPosition)).uuid,
                        ((RecordedTalkBurst) this.newMessages.get(newItemPosition)).uuid)
                        && ((RecordedTalkBurst) this.oldMessages.get(oldItemPosition)).index
                        == ((RecordedTalkBurst) this.newMessages.get(newItemPosition)).index;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0:
                // Metadata counts as changed when the opened, received or total counts, the
                // summary, the text or the participant array differ; Arrays.equals compares the
                // arrays element by element and treats two null arrays as equal.
                ChatMessageMetaData oldMessages = (ChatMessageMetaData) this.oldMessages.get(oldItemPosition);
                ChatMessageMetaData newMessages = (ChatMessageMetaData) this.newMessages.get(newItemPosition);
                return oldMessages.getMessageId() == newMessages.getMessageId() && oldMessages.getOpened() == newMessages.getOpened() && oldMessages.getReceived() == newMessages.getReceived() && oldMessages.getTotal() == newMessages.getTotal() && kotlin.jvm.internal.Intrinsics.areEqual(oldMessages.getSummary(), newMessages.getSummary()) && kotlin.jvm.internal.Intrinsics.areEqual(oldMessages.getText(), newMessages.getText()) && Arrays.equals(oldMessages.getMessageParticipants(), newMessages.getMessageParticipants());
            case 1:
                ChatMessage oldChatMessage = (ChatMessage) this.oldMessages.get(oldItemPosition);
                ChatMessage newChatMessage = (ChatMessage) this.newMessages.get(newItemPosition);
                // Chat messages also compare image, which metadata rows do not have, but they
                // compare no participant list.
                return oldChatMessage.mid == newChatMessage.mid && oldChatMessage.opened == newChatMessage.opened && oldChatMessage.received == newChatMessage.received && oldChatMessage.total == newChatMessage.total && kotlin.jvm.internal.Intrinsics.areEqual(oldChatMessage.summary, newChatMessage.summary) && kotlin.jvm.internal.Intrinsics.areEqual(oldChatMessage.image, newChatMessage.image) && kotlin.jvm.internal.Intrinsics.areEqual(oldChatMessage.text, newChatMessage.text);
            default:
                RecordedTalkBurst oldItem = (RecordedTalkBurst) this.oldMessages.get(oldItemPosition);
                RecordedTalkBurst newItem = (RecordedTalkBurst) this.newMessages.get(newItemPosition);
                // Throws if either list holds null at that position.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oldItem, "entry");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItem, "other");
                // The key and nonce byte arrays are compared by content with Arrays.equals, not by
                // reference, so rebuilt arrays with the same bytes do not count as a change;
                // timestamp and uuid use areEqual, and the counts, flags and frame offsets use ==.
                return kotlin.jvm.internal.Intrinsics.areEqual(oldItem.username, newItem.username)
                        && oldItem.userId == newItem.userId
                        && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.firstName, newItem.firstName)
                        && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.lastName, newItem.lastName)
                        && oldItem.totalFrames == newItem.totalFrames
                        && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.timestamp, newItem.timestamp)
                        && oldItem.isOriginator == newItem.isOriginator
                        && oldItem.error == newItem.error
                        && kotlin.jvm.internal.Intrinsics.areEqual(oldItem.uuid, newItem.uuid)
                        && oldItem.ts == newItem.ts
                        && oldItem.globalSequenceStart == newItem.globalSequenceStart
                        && Arrays.equals(oldItem.key, newItem.key)
                        && Arrays.equals(oldItem.nonce, newItem.nonce)
                        && oldItem.index == newItem.index
                        && oldItem.callFrameStart == newItem.callFrameStart;
        }
    }
}
