/*
 * Binds one channel row. It sets the title, icon, status line, background, loading and buffer
 * bars, the receive-state button and the PTT button. Clicks are wired through
 * ListActionClickListener with one action code per view: 0 for the row, 1 for the secondary icon,
 * 2 for the PTT button and 3 for the receive button. Each bind records the row's position in the
 * adapter's positionByGroupId and stores channelId. onFocusChange later copies channelId into the
 * adapter and the d-pad fragment, so it reports -1 until bindItem has run.
 */
package app.channellist.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.PlayerBaseBinding;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import app.tunables.UiTunables;
import app.contacts.ChannelItem2;
import app.touch.PttTouchListener;
import app.util.StringUtils;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.di.base.ESChatDaggerFragment;
import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.android.model.ESChatChannel$RxState;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import java.util.HashMap;

public final class ChannelViewHolder extends ContextMenuViewHolder implements View.OnFocusChangeListener {
    public final ChannelListAdapter adapter;

    public final PlayerBaseBinding binding;
    /**
     * Entry id of the channel bound last; -1 before the first bind.
     */
    public int channelId;

    public ChannelViewHolder(ChannelListAdapter channelListAdapter, PlayerBaseBinding playerBaseBinding) {
        super(channelListAdapter, playerBaseBinding);
        this.adapter = channelListAdapter;
        this.binding = playerBaseBinding;
        this.channelId = -1;
    }

    /**
     * Attaches a PTT touch listener only while the channel has an active call session. It gets the
     * listener from the adapter's daggerFragment cast to TouchListenerFactory. With no active
     * call, the listener is cleared, so a recycled button does not keep the previous channel's
     * listener.
     */
    public final void bindTouchListener(ImageButton imageButton, ChannelItem2 channelItem) {
        ActiveCall call = channelItem.call;
        if (call != null && call.callSession.isActive()) {
            ESChatDaggerFragment daggerFragment = this.adapter.daggerFragment;
            if (daggerFragment != null) {
                PttTouchListener listener = ((TouchListenerFactory) daggerFragment).createTouchListener(channelItem);
                if (listener != null) {
                    imageButton.setOnTouchListener(listener);
                }
            }
            return;
        }
        imageButton.setOnTouchListener(null);
    }

    @Override
    public final void bindItem(ChannelItem2 channelItem) {
        // Registering on each bind makes this holder build the context menu for whatever channel
        // it currently shows.
        this.binding.d.setOnCreateContextMenuListener(this);
        GroupList.Entry entry = channelItem.entry;
        this.channelId = entry.id;
        // Stores the current binding position so refreshItem and positionOfGroup can find this
        // group without scanning.
        this.adapter.positionByGroupId.put(entry.id, getBindingAdapterPosition());
        PlayerBaseBinding playerBaseBinding = this.binding;
        Context context = playerBaseBinding.controlsLayout.getContext();
        View root = playerBaseBinding.d;
        root.setOnFocusChangeListener(this);
        if (this.adapter.showHighlight) {
            playerBaseBinding.controlsLayout.setBackgroundColor(context.getColor(R.color.custom_background_frame));
        }
        playerBaseBinding.controlsLayout.setOnClickListener(new ListActionClickListener(this.adapter, channelItem, 0));
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        // Active channels use the primary text color and inactive ones the disabled color. Each
        // resolved color is cached in the adapter by resource id.
        int colorRes = channelItem.isActive() ? R.color.custom_text_primary : R.color.custom_text_disabled;
        HashMap hashMap = this.adapter.colorCache;
        Integer num = (Integer) hashMap.get(colorRes);
        int color;
        if (num != null) {
            color = num.intValue();
        } else {
            color = androidx.core.content.ContextCompat.getColor(context, colorRes);
            hashMap.put(colorRes, Integer.valueOf(color));
        }
        TextView textView = playerBaseBinding.titleText;
        textView.setTextColor(color);
        // The title is the display name when the item has one. Otherwise it is the entry name
        // combined by StringUtils with a "::"-joined alias, where the alias part is only added
        // when externalAlias is non-empty.
        String concatStrings = channelItem.hasDisplayName() ? channelItem.getDisplayName() : StringUtils.plainConcat(entry.getName(), (entry.externalAlias == null || entry.externalAlias.length() == 0) ? "" : StringUtils.concatStrings("::", entry.externalAlias));
        // An empty title, such as no display name with a blank name and no alias, shows the
        // no_name string instead.
        if (concatStrings.length() == 0) {
            concatStrings = context.getString(R.string.no_name);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(concatStrings, "getString(...)");
        }
        textView.setText(concatStrings);
        ImageView imageView = playerBaseBinding.iconImage;
        imageView.setImageResource(channelItem.getIconRes());
        // Storing resource ids as view tags lets the current image be read back from the view, as
        // the PTT description check further down does.
        imageView.setTag(Integer.valueOf(channelItem.getIconRes()));
        // Shows the secondary icon with click code 1. Otherwise the icon is cleared and set to
        // INVISIBLE (4), which keeps its layout space.
        if (channelItem.showSecondaryIcon()) {
            playerBaseBinding.coverImage.setImageResource(channelItem.getSecondaryIconRes());
            playerBaseBinding.coverImage.setVisibility(0);
            playerBaseBinding.coverImage.setTag(Integer.valueOf(channelItem.getSecondaryIconRes()));
            playerBaseBinding.coverImage.setOnClickListener(new ListActionClickListener(this.adapter, channelItem, 1));
        } else {
            playerBaseBinding.coverImage.setImageResource(0);
            playerBaseBinding.coverImage.setVisibility(4);
        }
        TextHelpers.appendAndDebugInfo(new StringBuilder("channel ").append(entry.id).append(" ").append(channelItem.rxState).append(" "), channelItem.isLoading(), "CHLA");
        UiTunables tunables = channelItem.tunables;
        String k = "";
        // The subtitle shows the current talker's name only when talker names are enabled and the
        // channel is talking. In every other case it shows the status text.
        if (tunables.talkerNameEnabled && channelItem.isTalking()) {
            ActiveCall call = channelItem.call;
            String formatName = ParticipantDisplay.getDisplayName(call != null ? call.getParticipant() : null);
            ChatServiceBinder serviceHandle;
            ESChatManager sessionManager;
            String formatFullName;
            // The local user's full name can only be built while the service is bound and has a
            // chat manager. Otherwise formatFullName stays null, and any talker name is shown.
            if (ServiceBinder.bound && (serviceHandle = ServiceBinder.service) != null && (sessionManager = serviceHandle.service.chatManager) != null) {
                Configuration configuration = sessionManager.getConfiguration();
                String username = configuration != null ? configuration.username : null;
                Configuration configuration1 = sessionManager.getConfiguration();
                String firstname = configuration1 != null ? configuration1.firstname : null;
                Configuration configuration2 = sessionManager.getConfiguration();
                formatFullName = ParticipantDisplay.getDisplayName(username, firstname,
                        configuration2 != null ? configuration2.lastname : null);
            } else {
                formatFullName = null;
            }
            // The talker's own name is not shown as the speaking participant.
            if (formatName.equals(formatFullName)) {
                formatName = null;
            }
            if (formatName != null) {
                k = formatName;
            }
            // A talker name that is missing or blank falls back to the same status text shown when
            // nobody is talking.
            if (kotlin.text.StringsKt.isBlank(k)) {
                k = context.getString(channelItem.getStatusTextRes());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(k, "getString(...)");
            }
        } else {
            k = context.getString(channelItem.getStatusTextRes());
            kotlin.jvm.internal.Intrinsics.checkNotNull(k);
        }
        playerBaseBinding.subtitleText.setText(k);
        playerBaseBinding.subtitleText.setTextColor(context.getColor(channelItem.getStatusColorRes()));
        Drawable drawable = ChannelListAdapter.loadDrawable(this.adapter, context, channelItem.getBackgroundRes());
        View albumArt = playerBaseBinding.albumArt;
        albumArt.setBackground(drawable);
        albumArt.setTag(Integer.valueOf(channelItem.getBackgroundRes()));
        // The loading bar is VISIBLE (0) and disabled while loading. Otherwise it is GONE (8).
        playerBaseBinding.loadingBar.setEnabled(!channelItem.isLoading());
        playerBaseBinding.loadingBar.setVisibility(channelItem.isLoading() ? 0 : 8);
        Debugger.sv("GLA", "bind name=" + entry.name + ",type=" + entry.groupType + ",large=" + entry.largeGroup + ",rx=" + channelItem.rxState);
        ESChatChannel$RxState rxState = channelItem.rxState;
        ESChatChannel$RxState singleChannelMode = ESChatChannel$RxState.SINGLE_CHANNEL_MODE;
        ImageButton imageButton = playerBaseBinding.previousButton;
        // The receive button is GONE in single-channel mode and in compact mode. In every other
        // mode it is shown and fully wired.
        if (rxState != singleChannelMode) {
            UiTunables uiTunables = this.adapter.commonUseCase.uiTunables;
            uiTunables.getClass();
            if (!UiTunables.isCompactMode()) {
                imageButton.setVisibility(0);
                // Disabled only for INITIATE_ONLY channels that cannot change receive state. For
                // example, INITIATE_ONLY with canChangeRxState false gives a disabled button, and
                // every other state gives an enabled one.
                imageButton.setEnabled(channelItem.rxState != ESChatChannel$RxState.INITIATE_ONLY || channelItem.canChangeRxState());
                imageButton.setBackground(ChannelListAdapter.loadDrawable(this.adapter, context, channelItem.getRxButtonRes()));
                imageButton.setTag(Integer.valueOf(channelItem.getRxButtonRes()));
                // The accessibility description is the single-channel string when the
                // volume_up_24px drawable is showing. Otherwise it is the name of the rxState
                // enum.
                String rxDescription = channelItem.getRxButtonRes() == R.drawable.volume_up_24px ? root.getContext().getString(R.string.rx_state_single_channel) : channelItem.rxState.name();
                kotlin.jvm.internal.Intrinsics.checkNotNull(rxDescription);
                imageButton.setContentDescription(rxDescription);
                bindTouchListener(imageButton, channelItem);
                imageButton.setOnClickListener(new ListActionClickListener(this.adapter, channelItem, 3));
            } else {
                imageButton.setVisibility(8);
            }
        } else {
            imageButton.setVisibility(8);
        }
        playerBaseBinding.bufferBar.setEnabled(!channelItem.isBuffering());
        playerBaseBinding.bufferBar.setVisibility(channelItem.isBuffering() ? 0 : 8);
        boolean p = ChannelItem2.isPttHoldMode();
        ImageButton imageButton3 = playerBaseBinding.nextButton;
        // The PTT button works by touch when hold mode is on, or failing that when compact mode is
        // on.
        boolean touchMode = p;
        if (!touchMode) {
            tunables.getClass();
            touchMode = UiTunables.isCompactMode();
        }
        boolean pttEnabled;
        // In touch mode, a channel that uses PTT touch always gets an enabled button with a touch
        // listener. Every other case clears the touch listener and takes the enabled state from
        // isPttEnabled.
        if (touchMode && channelItem.usesPttTouch()) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(imageButton3);
            bindTouchListener(imageButton3, channelItem);
            pttEnabled = true;
        } else {
            imageButton3.setOnTouchListener(null);
            pttEnabled = channelItem.isPttEnabled();
        }
        imageButton3.setEnabled(pttEnabled);
        // Keeping focusability equal to the enabled state stops d-pad focus from landing on a
        // disabled PTT button.
        imageButton3.setFocusable(imageButton3.isEnabled());
        Debugger.s("CHLA", "bind name=" + entry.name + ",isEnabled=(" + imageButton3.isEnabled() + ")");
        imageButton3.setBackground(ChannelListAdapter.loadDrawable(this.adapter, context, channelItem.getPttButtonRes()));
        imageButton3.setTag(Integer.valueOf(channelItem.getPttButtonRes()));
        // Reads back the tag set just above: the square drawable is described as "stop", and any
        // other drawable by the name of the txState enum.
        String pttDescription = kotlin.jvm.internal.Intrinsics.areEqual(imageButton3.getTag(), Integer.valueOf(R.drawable.square)) ? root.getContext().getString(R.string.stop) : channelItem.txState.name();
        kotlin.jvm.internal.Intrinsics.checkNotNull(pttDescription);
        imageButton3.setContentDescription(pttDescription);
        // The click handler with code 2 is attached only when the PTT button is enabled.
        if (imageButton3.isEnabled()) {
            imageButton3.setOnClickListener(new ListActionClickListener(this.adapter, channelItem, 2));
        }
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Only gaining focus is recorded, so focusedPosition keeps the last focused channel after
        // focus moves off every row.
        if (z) {
            int i = this.channelId;
            ChannelListAdapter channelListAdapter = this.adapter;
            channelListAdapter.focusedPosition = i;
            DpadChannelsFragment dpadFragment = channelListAdapter.dpadFragment;
            if (dpadFragment != null && dpadFragment.getNavigation().getCurrentScreen() == ESChatScreen.ChannelList) {
                Debugger.v("DCF", "onChannelFocused " + i);
                dpadFragment.getListFocusUseCase().focusedChannelId = i;
            }
        }
    }
}
