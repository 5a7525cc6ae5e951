/*
 * Binds chat messages into a RecyclerView with two row layouts, one for sent and one for received
 * messages. Each layout has text, image and text-plus-image variants, chosen by the message type.
 * onCreateViewHolder inflates the layout for view type 1 or 2 and wires a TextInputListener into
 * the new holder. onBindViewHolder then fills that holder from the item at the position and the
 * item before it: it toggles layout groups, formats timestamps, loads images and attaches context
 * menus. After a non-null item is drawn, its content is fetched through the message use case, and
 * qualifying unread items are marked read and reported to the compose fragment.
 */
package app.dpad;

import app.channellist.adapter.ThreadAdapter;
import app.binding.GroupedDetailBinding;
import app.binding.ImageTextBaseBinding;
import app.binding.AlbumBaseBinding;
import app.binding.ConstraintBaseBinding;
import app.binding.ProfileItemBaseBinding;
import binding.SentMessageBinding;
import app.messaging.state.DateFormatter;
import image.ImageLoader;
import app.telemetry.ViewUtils;
import app.messaging.state.ChatMessage;
import app.core.CommonUseCase;
import app.core.StateProbe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.ConversationKey;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.common.ui.ViewHelper;
import com.milalia.eptt.android.domain.MessageUseCaseImpl;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Uses getItem, getListener, bindNewMessageCount and the imageData field from ThreadAdapter.
 */
public final class MessageAdapter extends ThreadAdapter {
    /**
     * Also passed to the superclass; here it supplies the invalid-type message and is handed to
     * each holder.
     */
    public final Context context;
    public final DateFormatter dateFormatter;
    public final StateProbe messageManager;
    /**
     * Passed to every holder so that rows can build their long-press menus.
     */
    public final ContextMenuPopulator menuListener;

    public MessageAdapter(CommonUseCase commonUseCase, Context context, DateFormatter dateFormatter, StateProbe messageManager, ContextMenuPopulator menuListener) {
        super(commonUseCase, context, dateFormatter, messageManager);
        this.context = context;
        this.dateFormatter = dateFormatter;
        this.messageManager = messageManager;
        this.menuListener = menuListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage data = getItem(position);
        // The previous item feeds the date flag below; the first row has no previous item, so its
        // previous timestamp counts as 0.
        ChatMessage previousData = position == 0 ? null : getItem(position - 1);
        if (position == 0) {
            // Binding row 0 reports itself to the listener, which must be a MessageComposeFragment
            // or the cast throws ClassCastException.
            MessageComposeFragment messageComposeFragment = (MessageComposeFragment) getListener();
            messageComposeFragment.onAdapterPositionChanged(position);
        }
        // view type 1 is a sent message, 2 a received one
        int viewType = holder.getItemViewType();
        if (viewType != 1) {
            if (viewType == 2 && data != null) {
                String summary = data.summary;
                String image = data.image;
                // A received item whose summary and image are both empty is not bound, so the
                // recycled row keeps what it showed before.
                if (summary.length() > 0 || image.length() != 0) {
                    MessageListMenu receivedHolder = (MessageListMenu) holder;
                    long previousTimestamp = previousData != null ? previousData.timestamp : 0;
                    DateFormatter dateFormatter = receivedHolder.dateFormatter;
                    long dataTimestamp = data.timestamp;
                    // The flag decides whether the subtitle time label is visible; for position 0
                    // the comparison is against timestamp 0.
                    boolean show = DateFormatter.isNewDay(previousTimestamp, dataTimestamp);
                    GroupedDetailBinding binding = receivedHolder.item;
                    TextView textView = binding.subtitleText;
                    ViewUtils.setVisible(textView, show);
                    String formatTime = dateFormatter.formatTime(dataTimestamp);
                    binding.subtitleText.setText(formatTime);
                    TextView textView2 = binding.titleText;
                    // Recycled holders still carry the previous message, so titleText is reset
                    // here; the text branch fills it again.
                    ViewHelper.resetView(textView2);
                    Debugger.i("RXMVH", "bindReceivedMessage showDateBar=" + show);
                    String text = data.text;
                    MessageParticipant sender = data.sender;
                    Group group = binding.groupOne;
                    Group group2 = binding.groupThree;
                    Group group3 = binding.groupHeader;
                    int type = data.type;
                    // Type 1 is text only, type 2 is image only, and any other type is text with
                    // an image; each branch shows one of the three groups and hides the other two.
                    if (type == 1) {
                        ViewUtils.setVisible(group, false);
                        ViewUtils.setVisible(group3, false);
                        String formatDate = dateFormatter.formatDate(dataTimestamp);
                        binding.detailText.setText(formatDate);
                        String displayName = ParticipantDisplay.getDisplayName(sender);
                        binding.statusText.setText(displayName);
                        ViewUtils.setVisible(group2, true);
                        // Text rows get no context menu; clearing the listener stops a recycled
                        // image row's menu from carrying over.
                        binding.getRoot().setOnCreateContextMenuListener(null);
                        // without text, show the summary instead
                        if (text.length() <= 0) {
                            if (summary.length() > 0) {
                                text = summary;
                            } else if (summary.length() == 0 && text.length() == 0) {
                                text = " ";
                            } else {
                                text = textView2.getContext().getString(R.string.incoming_photo);
                            }
                        }
                        textView2.setText(text);
                    } else if (type != 2) {
                        Context context = receivedHolder.context;
                        ViewUtils.setVisible(group3, true);
                        ViewUtils.setVisible(group2, false);
                        ViewUtils.setVisible(group, false);
                        ImageTextBaseBinding contentBinding = binding.contentBinding;
                        TextView valueTextView = contentBinding.value;
                        valueTextView.setText(dateFormatter.formatDate(dataTimestamp));
                        String displayName = ParticipantDisplay.getDisplayName(sender);
                        contentBinding.subtitle.setText(displayName);
                        TextView textViewMessage = contentBinding.title;
                        if (text.length() <= 0) {
                            if (summary.length() > 0) {
                                text = summary;
                            } else {
                                text = (summary.length() == 0 && text.length() == 0) ? " " : textViewMessage.getContext().getString(R.string.incoming_photo);
                            }
                        }
                        textViewMessage.setText(text);
                        ImageView imageView = contentBinding.icon;
                        // The image path comes from data.image and is loaded with the holder's own
                        // context.
                        ImageLoader.load(imageView, image, context);
                        View root = binding.getRoot();
                        // The 0 tags the menu as coming from a received row; sent rows pass 1.
                        root.setOnCreateContextMenuListener(new ContextMenuListener(receivedHolder, image, 0));
                    } else {
                        Context context = receivedHolder.context;
                        ViewUtils.setVisible(group, true);
                        ViewUtils.setVisible(group2, false);
                        ViewUtils.setVisible(group3, false);
                        AlbumBaseBinding footerBinding = binding.footerBinding;
                        footerBinding.subtitle.setText(dateFormatter.formatDate(dataTimestamp));
                        String displayName = ParticipantDisplay.getDisplayName(sender);
                        footerBinding.title.setText(displayName);
                        ImageView imageView = footerBinding.icon;
                        ImageLoader.load(imageView, image, context);
                        View root = binding.getRoot();
                        root.setOnCreateContextMenuListener(new ContextMenuListener(receivedHolder, image, 0));
                    }
                    TextView textViewCount = binding.valueText;
                    Group groupMessage = binding.groupTwo;
                    // The unread-count badge is bound by the superclass for every received
                    // variant.
                    bindNewMessageCount(data, textViewCount, groupMessage);
                }
            }
        } else {
            // onCreateViewHolder builds view type 1 rows as MessageCountMenu, so this cast
            // matches.
            MessageCountMenu sentHolder = (MessageCountMenu) holder;
            SentMessageBinding binding2 = sentHolder.item;
            if (data != null) {
                long previousTimestamp2 = previousData != null ? previousData.timestamp : 0;
                DateFormatter dateFormatter = sentHolder.dateFormatter;
                long dataTimestamp2 = data.timestamp;
                boolean show2 = DateFormatter.isNewDay(previousTimestamp2, dataTimestamp2);
                String formatTime2 = dateFormatter.formatTime(dataTimestamp2);
                binding2.timestampText.setText(formatTime2);
                TextView textView3 = binding2.timestampText;
                ViewUtils.setVisible(textView3, show2);
                TextView textView4 = binding2.dateBar;
                // dateBar is reset here and then, for type 1, reused to hold the message text.
                ViewHelper.resetView(textView4);
                Debugger.i("SendMessVH", "bindSentMessage showDateBar=" + show2);
                int total = data.total;
                int removedSeen = data.received;
                // Each counter is reduced by one and floored at 0 before display; for example,
                // total 3, received 1 and opened 0 give 2, 0 and 0.
                int totalRemaining = total > 0 ? total - 1 : 0;
                int totalReceived = removedSeen > 0 ? removedSeen - 1 : 0;
                int totalRead = data.opened > 0 ? data.opened - 1 : 0;
                String summary2 = data.summary;
                String text2 = data.text;
                Group group4 = binding2.textSentGroup;
                Group group5 = binding2.imageSentGroup;
                Group group6 = binding2.fullMessageGroup;
                int type2 = data.type;
                // The type split matches received rows: 1 is text, 2 is image, and any other type
                // is text plus image.
                if (type2 == 1) {
                    Debugger.i("SendMessVH", " message of type text " + type2);
                    ViewUtils.setVisible(group4, true);
                    ViewUtils.setVisible(group5, false);
                    ViewUtils.setVisible(group6, false);
                    String formatDate2 = dateFormatter.formatDate(dataTimestamp2);
                    binding2.textContent.setText(formatDate2);
                    TextView textView5 = binding2.readText;
                    TextView textView6 = binding2.deliveredText;
                    // The holder formats the three adjusted counts into the read and delivered
                    // labels.
                    sentHolder.setCountLabels(textView5, textView6, totalRemaining, totalReceived, totalRead);
                    if (text2.length() <= 0) {
                        if (summary2.length() > 0) {
                            text2 = summary2;
                        } else if (summary2.length() == 0 && text2.length() == 0) {
                            text2 = " ";
                        } else {
                            text2 = textView4.getContext().getString(R.string.incoming_photo);
                        }
                    }
                    textView4.setText(text2);
                } else if (type2 != 2) {
                    String image2 = data.image;
                    Context context2 = sentHolder.context;
                    ViewUtils.setVisible(group6, true);
                    ViewUtils.setVisible(group5, false);
                    ViewUtils.setVisible(group4, false);
                    ConstraintBaseBinding constraintBinding = binding2.constraintBinding;
                    constraintBinding.statusText.setText(dateFormatter.formatDate(dataTimestamp2));
                    TextView textView7 = constraintBinding.detailText;
                    TextView textView8 = constraintBinding.titleText;
                    sentHolder.setCountLabels(textView7, textView8, totalRemaining, totalReceived, totalRead);
                    TextView textViewMessageContent = constraintBinding.subtitleText;
                    if (text2.length() <= 0) {
                        if (summary2.length() > 0) {
                            text2 = summary2;
                        } else if (summary2.length() == 0 && text2.length() == 0) {
                            text2 = " ";
                        } else {
                            text2 = textViewMessageContent.getContext().getString(R.string.incoming_photo);
                        }
                    }
                    textViewMessageContent.setText(text2);
                    ImageView imageView = constraintBinding.iconView;
                    ImageLoader.load(imageView, image2, context2);
                    View root2 = binding2.getRoot();
                    // The 1 tags the menu as coming from a sent row.
                    root2.setOnCreateContextMenuListener(new ContextMenuListener(sentHolder, image2, 1));
                } else {
                    String image2 = data.image;
                    Context context2 = sentHolder.context;
                    ViewUtils.setVisible(group5, true);
                    ViewUtils.setVisible(group4, false);
                    ViewUtils.setVisible(group6, false);
                    ProfileItemBaseBinding profileItemBaseBinding = binding2.profileBinding;
                    profileItemBaseBinding.value.setText(dateFormatter.formatDate(dataTimestamp2));
                    TextView textView9 = profileItemBaseBinding.subtitle;
                    TextView textView10 = profileItemBaseBinding.title;
                    sentHolder.setCountLabels(textView9, textView10, totalRemaining, totalReceived, totalRead);
                    ImageView imageView = profileItemBaseBinding.icon;
                    ImageLoader.load(imageView, image2, context2);
                    View root2 = binding2.getRoot();
                    root2.setOnCreateContextMenuListener(new ContextMenuListener(sentHolder, image2, 1));
                }
            }
            // The badge is bound outside the type branches, so every sent variant gets it.
            if (data != null) {
                TextView textView11 = binding2.newMessageCount;
                Group group7 = binding2.newMessageViewGroup;
                bindNewMessageCount(data, textView11, group7);
            }
        }
        if (data != null) {
            // The cast assumes the StateProbe given at construction is a MessageUseCaseImpl; any
            // other implementation throws ClassCastException here.
            MessageUseCaseImpl useCase = (MessageUseCaseImpl) this.messageManager;
            // Content is requested on every bind of a non-null item, so scrolling back over a row
            // asks again.
            useCase.fetchMessageContent(data);
            // Only items with status 0 and a context id other than -1 are marked read by message
            // id and reported to the listener by conversation key.
            if (data.status == 0 && data.cxtInfo.getContextId() != -1) {
                useCase.markAsRead(data.mid);
                MessageComposeFragment listener = (MessageComposeFragment) getListener();
                ConversationKey value = data.cxtInfo;
                listener.messageRead(value);
            }
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is taken from the parent's context.
        LayoutInflater inflaterFunction = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 1) {
            SentMessageBinding sentBinding = (SentMessageBinding) DataBindingUtil.inflate(inflaterFunction, R.layout.dpad_send_message_view, viewGroup, false, null);
            // Sent rows get listener kind 0 and received rows get kind 1.
            return new MessageCountMenu(sentBinding, this.dateFormatter, context, menuListener, new TextInputListener(this, 0));
        }
        if (viewType == 2) {
            GroupedDetailBinding receivedBinding = (GroupedDetailBinding) DataBindingUtil.inflate(inflaterFunction, R.layout.dpad_receive_message_view, viewGroup, false, null);
            return new MessageListMenu(receivedBinding, this.dateFormatter, context, menuListener, new TextInputListener(this, 1));
        }
        // Any view type other than 1 or 2 throws with a localized message.
        String string = this.context.getString(R.string.invalid_type);
        throw new IllegalArgumentException(string);
    }

}
