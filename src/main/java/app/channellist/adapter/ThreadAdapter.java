/*
 * Shows a message thread: each ChatMessage in messages becomes a sent row (type 1, sender uid
 * equal to the configured user id) or a received row (type 2), built as ReadReceiptHolder or
 * MessageStatusHolder. Binding shows a date bar when the day changes from the previous row, picks
 * one of three layout groups by message type, decodes any Base64 image and may show a one-time
 * unread-count bar driven by newMessageInfo and newMessageShown. Each bind of a non-null message
 * also asks the controller to fetch its content and, for status 0, marks it read. setListener must
 * run before rows bind.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.ConversationKey;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.common.ui.ViewHelper;
import com.milalia.eptt.android.domain.MessageUseCaseImpl;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.jcommon.Debugger;

import app.binding.DetailBaseBinding;
import app.binding.ItemInfoBaseBinding;
import app.binding.ItemTextBaseBinding;
import app.binding.MessageItemBinding;
import app.binding.SentMessageBindingBase;
import app.binding.StatusBarBinding;
import app.chat.conversation.MessageStatusClickListener;
import app.chat.conversation.MessageStatusHolder;
import app.chat.conversation.ReadReceiptClickListener;
import app.chat.conversation.ReadReceiptHolder;
import app.core.CommonUseCase;
import app.core.StateProbe;
import app.messaging.state.DateFormatter;
import app.image.ImageLoader;
import app.messaging.model.UnOpenedMessage;
import app.messaging.state.ChatMessage;
import app.telemetry.ViewUtils;


import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public class ThreadAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final StateProbe controller;
    public final DateFormatter dateFormatter;
    public String imageData;
    /**
     * Set only through setListener; getListener throws while it is null, so it must be set before
     * the first bind.
     */
    public MessageComposeFragment threadAdapterLis;
    /**
     * Cleared to null once its bar is shown, so the bar appears at most once per
     * setLastSeenMessage call.
     */
    public UnOpenedMessage newMessageInfo;
    public boolean newMessageShown;
    public final CommonUseCase session;
    /**
     * Starts as Kotlin's empty list, so the adapter reports zero rows until setMessages is called.
     */
    public List messages = EmptyList.INSTANCE;

    /** The rows the thread shows (Kotlin readers name them items). */
    public final List getItems() {
        return messages;
    }

    /** Replaces the rows with the thread's current messages and redraws. */
    public final void setMessages(List list) {
        // The list is kept by reference, not copied; notifyDataSetChanged rebinds every visible
        // row with no per-item diff.
        this.messages = list;
        notifyDataSetChanged();
    }

    /** The unopened-messages marker (Kotlin: lastSeenMessage); setting it lets the bar show once more. */
    public final UnOpenedMessage getLastSeenMessage() {
        return newMessageInfo;
    }

    public final void setLastSeenMessage(UnOpenedMessage message) {
        Debugger.i("MESTHADR", "setLastSeenMessage");
        this.newMessageInfo = message;
        // Resetting the shown flag lets bindNewMessageCount place the bar again for the new
        // marker.
        this.newMessageShown = false;
    }

    public final ChatMessage getItem(int i4) {
        // Out-of-range positions return null instead of throwing; getItemId, getItemViewType and
        // the bind code all rely on that.
        if (i4 < 0 || i4 >= this.messages.size()) {
            return null;
        }
        return (ChatMessage) this.messages.get(i4);
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    @Override
    public final long getItemId(int i4) {
        // Falls back to -1 when the position has no message.
        ChatMessage item = getItem(i4);
        if (item != null) {
            return item.mid;
        }
        return -1L;
    }

    // 1 for messages sent by the configured user, 2 for everything else
    @Override
    public final int getItemViewType(int i4) {
        int i6;
        ChatMessage item = getItem(i4);
        Integer valueOf = item != null ? Integer.valueOf(item.senderUid) : null;
        Configuration a6 = this.session.configurationManager.getConfiguration();
        // areEqual compares the boxed values: with no configuration every present message becomes
        // a received row, while a null item with a null configuration compares equal and gives 1.
        // For example, senderUid 7 with userId 7 gives 1, and with userId 9 gives 2.
        if (kotlin.jvm.internal.Intrinsics.areEqual(valueOf, a6 != null ? Integer.valueOf(a6.userId) : null)) {
            i6 = 1;
        } else {
            i6 = 2;
        }
        return i6;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderVal, int positionVal) {
        ChatMessage item = getItem(positionVal);
        // item2 is the previous message, used only for the date-bar check; the first row has none.
        ChatMessage item2 = positionVal == 0 ? null : getItem(positionVal - 1);
        // Binding position 0 reports to the listener, so the listener must already be set or
        // getListener throws.
        if (positionVal == 0) {
            ((MessageComposeFragment) getListener()).onAdapterPositionChanged(positionVal);
        }
        // The holder's own type decides the branch, matching the holder class onCreateViewHolder
        // built for that type.
        int i4 = holderVal.getItemViewType();
        if (i4 == 1) {
            ReadReceiptHolder holder = (ReadReceiptHolder) holderVal;
            SentMessageBindingBase binding = holder.binding;
            if (item != null) {
                binding.timeStampText.setText(holder.dateFormatter.formatDate(new java.util.Date(item.timestamp)));
                // With no previous message the day comparison starts from timestamp 0.
                long j5 = 0;
                if (item2 != null) {
                    j5 = item2.timestamp;
                }
                boolean a6 = DateFormatter.isNewDay(j5, item.timestamp);
                TextView txtMessageTimeStamp = binding.timeStampText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtMessageTimeStamp, "txtMessageTimeStamp");
                ViewUtils.setVisible(txtMessageTimeStamp, a6);
                Debugger.v("SendMessVH", "bindSentMessage showDateBar=" + a6);
                TextView txtMessageContent = binding.messageText;
                ViewHelper.resetView(txtMessageContent);
                // the counters are passed on reduced by one, never below zero
                int i6 = item.total > 0 ? item.total - 1 : 0;
                int i7 = item.received > 0 ? item.received - 1 : 0;
                int i8 = item.opened > 0 ? item.opened - 1 : 0;
                StatusBarBinding imageBinding = binding.imageBinding;
                String content = item.summary;
                String originalContent = item.text;
                MessageItemBinding messageItemBinding = binding.fullBinding;
                // The local names do not match the binding fields: imageSentGroup holds
                // textSentGroup, imageBeingSend holds imageSentGroup, and textBeingSent holds
                // fullMessageGroup.
                Group imageSentGroup = binding.textSentGroup;
                Group imageBeingSend = binding.imageSentGroup;
                Group textBeingSent = binding.fullMessageGroup;
                // Type 1 shows textSentGroup with the compact read and delivered texts, type 2 the
                // image-only group, and any other type fullMessageGroup with text, status and an
                // optional image; each branch hides the other two groups.
                int i9 = item.type;
                if (i9 != 1) {
                    String base64Image = item.image;
                    if (i9 != 2) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textBeingSent, "fullMessageGroup");
                        ViewUtils.setVisible(textBeingSent, true);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageBeingSend, "imageSentGroup");
                        ViewUtils.setVisible(imageBeingSend, false);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageSentGroup, "textSentGroup");
                        ViewUtils.setVisible(imageSentGroup, false);
                        messageItemBinding.footerText.setText(holder.dateFormatter.formatTime(item.timestamp));
                        TextView txtRead = messageItemBinding.detailText;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtRead, "txtRead");
                        TextView txtDeliveredState = messageItemBinding.titleText;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtDeliveredState, "txtDeliveredState");
                        // The status texts get the counters reduced above; for example total 3,
                        // received 1, opened 0 arrive as 2, 0 and 0.
                        holder.updateStatus(txtRead, txtDeliveredState, i6, i7, i8);
                        TextView txtMessageContent2 = messageItemBinding.subtitleText;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtMessageContent2, "txtMessageContent");
                        // prefer the full text, then the summary, else a blank
                        if (originalContent.length() > 0) {
                            content = originalContent;
                        } else {
                            if (!(content.length() > 0)) {
                                if (content.length() == 0 && originalContent.length() == 0) {
                                    content = " ";
                                } else {
                                    content = txtMessageContent2.getContext().getString(2131886849);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
                                }
                            }
                        }
                        // For example, an empty text with summary "Hi" shows "Hi", while an empty
                        // text and empty summary show a single space.
                        txtMessageContent2.setText(content);
                        if (base64Image.length() != 0) {
                            ImageView imageFullMessSent = messageItemBinding.iconImage;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageFullMessSent, "imageFullMessSent");
                            // Flag 8 is Base64.URL_SAFE, so the stored image must use the URL-safe
                            // alphabet; an empty image string skips the load.
                            byte[] decode = Base64.decode(base64Image, 8);
                            Context context = holder.context;
                            ImageLoader.loadImage(null, imageFullMessSent, decode, context, 480, 320, false);
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageBeingSend, "imageSentGroup");
                        ViewUtils.setVisible(imageBeingSend, true);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageSentGroup, "textSentGroup");
                        ViewUtils.setVisible(imageSentGroup, false);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textBeingSent, "fullMessageGroup");
                        ViewUtils.setVisible(textBeingSent, false);
                        imageBinding.mValue.setText(holder.dateFormatter.formatTime(item.timestamp));
                        TextView txtReadImageSent = imageBinding.mSubtitle;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtReadImageSent, "txtReadImageSent");
                        TextView txtDeliveredStateImgSent = imageBinding.mTitle;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtDeliveredStateImgSent, "txtDeliveredStateImgSent");
                        holder.updateStatus(txtReadImageSent, txtDeliveredStateImgSent, i6, i7, i8);
                        if (base64Image.length() != 0) {
                            ImageView imageOnlyMessSent = imageBinding.mIcon;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageOnlyMessSent, "imageOnlyMessSent");
                            byte[] decode2 = Base64.decode(base64Image, 8);
                            Context context2 = holder.context;
                            ImageLoader.loadImage(null, imageOnlyMessSent, decode2, context2, 480, 320, false);
                        }
                    }
                } else {
                    Debugger.i("SendMessVH", " message of type text " + i9);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageSentGroup, "textSentGroup");
                    ViewUtils.setVisible(imageSentGroup, true);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageBeingSend, "imageSentGroup");
                    ViewUtils.setVisible(imageBeingSend, false);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textBeingSent, "fullMessageGroup");
                    ViewUtils.setVisible(textBeingSent, false);
                    binding.footerText.setText(holder.dateFormatter.formatTime(item.timestamp));
                    TextView txtRead2 = binding.readText;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtRead2, "txtRead");
                    TextView txtDeliveredState2 = binding.deliveredText;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtDeliveredState2, "txtDeliveredState");
                    holder.updateStatus(txtRead2, txtDeliveredState2, i6, i7, i8);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtMessageContent, "txtMessageContent");
                    if (originalContent.length() > 0) {
                        content = originalContent;
                    } else {
                        if (!(content.length() > 0)) {
                            if (content.length() == 0 && originalContent.length() == 0) {
                                content = " ";
                            } else {
                                content = txtMessageContent.getContext().getString(2131886849);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
                            }
                        }
                    }
                    txtMessageContent.setText(content);
                }
                // Both image views get a listener on every bind, whichever group is visible; only
                // the last argument, 0 or 1, tells them apart.
                imageBinding.mIcon.setOnClickListener(new ReadReceiptClickListener(holder, item, 0));
                messageItemBinding.iconImage.setOnClickListener(new ReadReceiptClickListener(holder, item, 1));
            }
            // The unread bar is handled after the content for every non-null sent message.
            if (item != null) {
                TextView txtNewMessCount = binding.newMessCountText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtNewMessCount, "txtNewMessCount");
                Group sendNewMessageViewGroup = binding.sendNewMessageViewGroup;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sendNewMessageViewGroup, "sendNewMessageViewGroup");
                bindNewMessageCount(item, txtNewMessCount, sendNewMessageViewGroup);
            }
        } else if (i4 == 2 && item != null) {
            MessageStatusHolder holder2 = (MessageStatusHolder) holderVal;
            String content2 = item.summary;
            int length = content2.length();
            String originalContent2 = item.text;
            String image = item.image;
            // A row is skipped entirely, unread bar included, when its summary is empty, its image
            // is empty and its text fails the isBlank check.
            if (length > 0 || kotlin.text.StringsKt.isBlank(originalContent2) || image.length() != 0) {
                // For example, an empty summary and image with text "hi" fails the check and is
                // not bound here, though the read handling below still runs for it.
                long j6 = 0;
                if (item2 != null) {
                    j6 = item2.timestamp;
                }
                DateFormatter dateFormatter = holder2.dateFormatter;
                // As for sent rows, the date bar shows only when the day differs from the previous
                // row's timestamp, or from 0 for the first row.
                boolean a7 = DateFormatter.isNewDay(j6, item.timestamp);
                DetailBaseBinding binding2 = holder2.binding;
                TextView txtMessageTimeStamp2 = binding2.subtitleText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtMessageTimeStamp2, "txtMessageTimeStamp");
                ViewUtils.setVisible(txtMessageTimeStamp2, a7);
                binding2.subtitleText.setText(dateFormatter.formatDate(item.timestamp));
                TextView txtMessageContent3 = binding2.titleText;
                ViewHelper.resetView(txtMessageContent3);
                Debugger.v("RXMVH", "bindReceivedMessage showDateBar=" + a7);
                ItemTextBaseBinding itemTextBaseBinding = binding2.textBinding;
                MessageParticipant messageParticipant = item.sender;
                ItemInfoBaseBinding itemInfoBaseBinding = binding2.infoBinding;
                Group rxImagedGroup = binding2.headerGroup;
                Group rxTextGroup = binding2.footerGroup;
                Group gRxMessageGroup = binding2.group;
                int i10 = item.type;
                // Type 1 shows footerGroup with sender name and time, type 2 headerGroup with
                // name, time and image, and anything else group with name, time, text and an
                // optional image.
                if (i10 != 1) {
                    if (i10 == 2) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rxImagedGroup, "rxImagedGroup");
                        ViewUtils.setVisible(rxImagedGroup, true);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rxTextGroup, "rxTextGroup");
                        ViewUtils.setVisible(rxTextGroup, false);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gRxMessageGroup, "fullRxMessageGroup");
                        ViewUtils.setVisible(gRxMessageGroup, false);
                        itemTextBaseBinding.detailText.setText(dateFormatter.formatTime(item.timestamp));
                        itemTextBaseBinding.titleText.setText(ParticipantDisplay.getDisplayName(messageParticipant));
                        if (image.length() != 0) {
                            ImageView imageBeingReceivedImv = itemTextBaseBinding.icon;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageBeingReceivedImv, "imageBeingReceivedImv");
                            byte[] decode3 = Base64.decode(image, 8);
                            Context context3 = holder2.context;
                            ImageLoader.loadImage(null, imageBeingReceivedImv, decode3, context3, 480, 320, false);
                        }
                    } else {
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gRxMessageGroup, "fullRxMessageGroup");
                        ViewUtils.setVisible(gRxMessageGroup, true);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rxTextGroup, "rxTextGroup");
                        ViewUtils.setVisible(rxTextGroup, false);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rxImagedGroup, "rxImagedGroup");
                        ViewUtils.setVisible(rxImagedGroup, false);
                        itemInfoBaseBinding.statusText.setText(dateFormatter.formatTime(item.timestamp));
                        String c6 = ParticipantDisplay.getDisplayName(messageParticipant);
                        itemInfoBaseBinding.detailText.setText(c6);
                        TextView fullTxtMessageContent = itemInfoBaseBinding.titleText;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fullTxtMessageContent, "fullTxtMessageContent");
                        if (originalContent2.length() > 0) {
                            content2 = originalContent2;
                        } else {
                            if (!(content2.length() > 0)) {
                                if (content2.length() == 0 && originalContent2.length() == 0) {
                                    content2 = " ";
                                } else {
                                    content2 = fullTxtMessageContent.getContext().getString(2131886849);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(content2, "getString(...)");
                                }
                            }
                        }
                        fullTxtMessageContent.setText(content2);
                        if (image.length() != 0) {
                            ImageView fullImageBeingReceived = itemInfoBaseBinding.icon;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fullImageBeingReceived, "fullImageBeingReceived");
                            byte[] decode4 = Base64.decode(image, 8);
                            Context context4 = holder2.context;
                            ImageLoader.loadImage(null, fullImageBeingReceived, decode4, context4, 480, 320, false);
                        }
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rxImagedGroup, "rxImagedGroup");
                    ViewUtils.setVisible(rxImagedGroup, false);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gRxMessageGroup, "fullRxMessageGroup");
                    ViewUtils.setVisible(gRxMessageGroup, false);
                    binding2.noteText.setText(dateFormatter.formatTime(item.timestamp));
                    binding2.detailText.setText(ParticipantDisplay.getDisplayName(messageParticipant));
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rxTextGroup, "rxTextGroup");
                    ViewUtils.setVisible(rxTextGroup, true);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtMessageContent3, "txtMessageContent");
                    if (originalContent2.length() > 0) {
                        content2 = originalContent2;
                    } else {
                        if (!(content2.length() > 0)) {
                            if (content2.length() == 0 && originalContent2.length() == 0) {
                                content2 = " ";
                            } else {
                                content2 = txtMessageContent3.getContext().getString(2131886849);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(content2, "getString(...)");
                            }
                        }
                    }
                    txtMessageContent3.setText(content2);
                }
                // Listeners are replaced on every bind, so a recycled holder's click handlers
                // always carry the message now shown.
                itemInfoBaseBinding.icon.setOnClickListener(new MessageStatusClickListener(holder2, item, 0));
                itemTextBaseBinding.icon.setOnClickListener(new MessageStatusClickListener(holder2, item, 1));
                TextView txtNewMessCount2 = binding2.valueText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(txtNewMessCount2, "txtNewMessCount");
                Group rxNewMessageViewGroup = binding2.bodyGroup;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rxNewMessageViewGroup, "rxNewMessageViewGroup");
                bindNewMessageCount(item, txtNewMessCount2, rxNewMessageViewGroup);
            }
        }
        // Runs for every non-null message of either type on every bind, so scrolling a row back
        // into view fetches its content again.
        if (item != null) {
            // The controller must be a MessageUseCaseImpl, or this cast throws ClassCastException.
            MessageUseCaseImpl messageUseCaseImpl = (MessageUseCaseImpl) this.controller;
            messageUseCaseImpl.fetchMessageContent(item);
            if (item.status == 0) {
                ConversationKey conversationKey = item.cxtInfo;
                // Messages whose conversation cid is -1 stay unread here; any other unread message
                // is marked read by mid, and the listener gets its conversation key.
                if (conversationKey.cid != -1L) {
                    messageUseCaseImpl.markAsRead(item.mid);
                    ((MessageComposeFragment) getListener()).onMessageMarkedRead(conversationKey);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i4) {
        RecyclerView.ViewHolder holder;
        // Type 1 inflates the sent layout into a ReadReceiptHolder with callback kind 0, type 2
        // the received layout into a MessageStatusHolder with kind 1; any other type throws
        // IllegalArgumentException with a message taken from resources.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        DateFormatter dateFormatter = this.dateFormatter;
        Context context = this.context;
        if (i4 != 1) {
            if (i4 == 2) {
                DetailBaseBinding inflate = (DetailBaseBinding) n0.f_2.L(from, 2131493085, parent, false, null);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
                holder = new MessageStatusHolder(inflate, dateFormatter, context, new StringCallbackFunction(this, 1));
            } else {
                String string = context.getString(2131886826);
                throw new IllegalArgumentException(string);
            }
        } else {
            SentMessageBindingBase inflate2 = (SentMessageBindingBase) n0.f_2.L(from, 2131493093, parent, false, null);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(...)");
            holder = new ReadReceiptHolder(inflate2, dateFormatter, context, new StringCallbackFunction(this, 0));
        }
        return holder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Hides a still-visible unread bar so a reused holder does not carry it to another
        // message; newMessageShown is untouched, so that bar does not return until
        // setLastSeenMessage.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        boolean z6 = holder instanceof ReadReceiptHolder;
        View view = holder.itemView;
        if (z6) {
            // The sent row's unread-bar group is the binding's sendNewMessageViewGroup (slot 13,
            // R.id.message_group); it was looked up under another name, found nothing and threw.
            Group group = (Group) view.findViewById(R.id.message_group);
            kotlin.jvm.internal.Intrinsics.checkNotNull(group);
            // 0 is View.VISIBLE; a bar that is already hidden is left as it is.
            if (group.getVisibility() == 0) {
                ViewUtils.hide(group);
                return;
            }
            return;
        }
        if (holder instanceof MessageStatusHolder) {
            // The received row's unread-bar group is the binding's rxNewMessageViewGroup (bodyGroup,
            // slot 10, R.id.hex_text_view); group_new_message is in no layout: recycling threw.
            Group group2 = (Group) view.findViewById(R.id.hex_text_view);
            kotlin.jvm.internal.Intrinsics.checkNotNull(group2);
            if (group2.getVisibility() == 0) {
                ViewUtils.hide(group2);
            }
        }
    }

    // shows the unread-count bar once, on the row of the last unopened message
    public final void bindNewMessageCount(ChatMessage info, TextView txtNewMessCount, Group viewGrp) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(txtNewMessCount, "txtNewMessCount");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGrp, "viewGrp");
        // With no marker the group is left unchanged, relying on onViewRecycled having hidden it;
        // with a marker, every non-matching row hides its bar.
        UnOpenedMessage unOpenedMessage = this.newMessageInfo;
        if (unOpenedMessage != null) {
            // For example, with newMessCount 5 and lastMessageId 77, the row with mid 77 shows the
            // bar with 5 in it, rows bound before it hide theirs, and later binds find no marker;
            // a count of 0 only hides.
            if (unOpenedMessage.newMessCount > 0 && !this.newMessageShown && info.mid == unOpenedMessage.lastMessageId) {
                ViewUtils.show(viewGrp);
                this.newMessageShown = true;
                Debugger.i("MESTHADR", "resetNewMessageCount");
                this.newMessageInfo = null;
                String string = this.context.getString(2131887058);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // The resource string is a format with one argument, the unread count.
                String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(unOpenedMessage.newMessCount)}, 1));
                txtNewMessCount.setText(format);
                return;
            }
            ViewUtils.hide(viewGrp);
        }
    }

    public final ThreadAdapterListener getListener() {
        // Returns the stored fragment, or throws Kotlin's UninitializedPropertyAccessException
        // when setListener has not run.
        MessageComposeFragment messageComposeFragment = this.threadAdapterLis;
        if (messageComposeFragment != null) {
            return messageComposeFragment;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("threadAdapterLis");
        throw null;
    }

    /** Sets the compose screen rows report to (MessageComposeFragment, its only listener). */
    public final void setListener(ThreadAdapterListener listener) {
        // Any other ThreadAdapterListener implementation fails this cast with ClassCastException.
        this.threadAdapterLis = (MessageComposeFragment) listener;
    }

    public final int findPositionById(Long id) {
        // Scans linearly for the first message whose mid equals id; for example mids [10, 20, 30]
        // with id 20 give 1, and id 99 gives -1. A null id throws on unboxing unless the list is
        // empty.
        Iterator<ChatMessage> it = this.messages.iterator();
        int i4 = 0;
        while (true) {
            if (!it.hasNext()) {
                i4 = -1;
                break;
            }
            if (it.next().mid == id.longValue()) {
                break;
            }
            i4++;
        }
        return i4;
    }

    public ThreadAdapter(CommonUseCase commonUseCase, Context context, DateFormatter dateFormatter, StateProbe controller) {
        // session supplies the configuration that splits sent from received rows, controller the
        // fetch and mark-read calls, and context the strings and the holders' context.
        this.session = commonUseCase;
        this.context = context;
        this.dateFormatter = dateFormatter;
        this.controller = controller;
    }
}
