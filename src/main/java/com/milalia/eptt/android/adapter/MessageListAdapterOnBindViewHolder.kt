/*
 * Binds the status part of one conversation row in MessageListAdapter, first asking use cases
 * whether sending to the group is still allowed and whether the conversation has unopened
 * messages. Sent rows show delivery and read counts with a status icon chosen from the received
 * and opened totals; received rows show an unread or read icon. Both kinds fill the timestamp,
 * attachment label and title, and register the adapter as selection handler. Other view types are
 * left untouched.
 */
package com.milalia.eptt.android.adapter

import androidx.recyclerview.widget.RecyclerView
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.ui.clearLabel
import com.milalia.eptt.jcommon.Debugger
import app.chat.conversation.ConversationViewHelper
import app.chat.conversation.ReceivedMessageHolder
import app.chat.conversation.SentMessageHolder
import app.messaging.state.ChatMessageMetaData
import ui.setVisible

internal suspend fun MessageListAdapter.bindMessageStatus(
    conversation: ChatMessageMetaData,
    contextId: Long,
    holder: RecyclerView.ViewHolder,
    message: ChatMessageMetaData,
) {
    val contextInfo = conversation.contextInfo
    // Only group contexts (gid above -1) can block sending; any other context counts as allowed.
    val isMember = if (contextInfo.gid > -1) {
        groupMessagingUseCase.canSendMessageToGroup(contextInfo.gid)
    } else {
        true
    }
    // Counted for the contextId argument, while the log line prints contextInfo.cid.
    val unreadMessages = conversationUseCase.unopenedMessageCount(contextId)
    Debugger.i("MESSLA", "cxtId=" + contextInfo.cid + " unopenedMess=" + unreadMessages)
    // view type 1 is a sent message, 2 a received one
    when (holder.itemViewType) {
        1 -> {
            val sentHolder = holder as SentMessageHolder
            sentHolder.selectionHandler = this
            val binding = sentHolder.binding
            // Applies pending data-binding expressions now, before the manual assignments below.
            binding.executePendingBindings()
            val man = binding.txtSentSummary
            man.clearLabel()
            // Each count is lowered by one and kept at zero or above; for example total 4,
            // received 3, opened 1 gives sent 3, delivered 2, read 0.
            val sent = if (message.total > 0) message.total - 1 else 0
            val delivered = if (message.received > 0) message.received - 1 else 0
            val read = if (message.opened > 0) message.opened - 1 else 0
            binding.imvMessBlockedSend.setVisible(!isMember)
            binding.fifthLabel.text = sentHolder.dateFormatter.format(message.timestamp)
            binding.newMessageIndicatorSend.setVisible(unreadMessages > 0)
            binding.firstLabel.text = sentHolder.context.getString(R.string.unread_messages, delivered, sent)
            binding.thirdLabel.text = sentHolder.context.getString(R.string.read_receipt_message, read, sent)

            // Nothing received gives the sent icon; all received gives the received icon when
            // opened is at most 1, the read icon when opened equals total, else the multiple icon;
            // partly received splits on opened at most 1. With total 1, received 1, opened 1 the
            // opened <= 1 test comes first, so the received icon shows.
            val imageId = when {
                message.received < 1 -> {
                    R.drawable.ptt_snd_sent_msg_item
                }
                message.received == message.total -> {
                    when {
                        message.opened <= 1 -> R.drawable.ptt_snd_rcvd_msg_item
                        message.opened == message.total -> R.drawable.ptt_snd_read_msg_item
                        else -> R.drawable.ptt_snd_rcvd_mult_item
                    }
                }
                else -> {
                    when {
                        message.opened <= 1 -> R.drawable.ptt_snd_rcvd_all_msg_item
                        else -> R.drawable.ptt_snd_read_some_msg_item
                    }
                }
            }
            binding.thirdImage.setBackgroundResource(imageId)

            //Attachment Label
            val label = binding.txtSentSummary
            ConversationViewHelper.bindAttachmentLabel(message, binding.imvAttachmentIconSend, label, sentHolder.context)
            val title = ConversationViewHelper.buildConversationTitle(
                message,
                sentHolder.colorRes,
                sentHolder.groupUseCase,
                sentHolder.contactListUseCase
            )
            // A resId of -1 means the title carries no string resource, so its plain string is
            // used.
            binding.secondLabel.text =
                if (title.resId != -1) binding
                    .secondLabel.context
                    .getString(title.resId) else title.string

            // The holder listens to focus on its own root view and records which message id it
            // shows.
            binding.root.onFocusChangeListener = sentHolder
            sentHolder.selectedItemId = message.messageId
        }
        2 -> {
            val receivedHolder = holder as ReceivedMessageHolder
            receivedHolder.selectionHandler = this
            val binding = receivedHolder.binding
            binding.executePendingBindings()
            binding.txtReceiveSummary.clearLabel()
            binding.imvMessBlockedRx.setVisible(!isMember)
            binding.thirdLabel.text = receivedHolder.dateFormatter.format(message.timestamp)
            // The icon follows the conversation's unopened count, not this message's own counters.
            val res = if (unreadMessages > 0) R.drawable.ptt_rcv_msg else R.drawable.ptt_rcv_read_msg
            binding.thirdImage.setImageResource(res)
            binding.newMessageIndicatorRx.setVisible(unreadMessages > 0)
            ConversationViewHelper.bindAttachmentLabel(message, binding.imvAttachmentIconRx, binding.txtReceiveSummary, receivedHolder.context)
            val title = ConversationViewHelper.buildConversationTitle(
                message,
                receivedHolder.colorRes,
                receivedHolder.groupUseCase,
                receivedHolder.contactListUseCase
            )
            binding.firstLabel.text = if (title.resId != -1) binding.firstLabel
                .context.getString(title.resId) else title.string
            binding.root.onFocusChangeListener = receivedHolder
            receivedHolder.selectedItemId = message.messageId
        }
    }
}
