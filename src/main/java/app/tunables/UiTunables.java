package app.tunables;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import androidx.preference.PreferenceManager;

import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;

/**
 * The UI's tunables: how the screens behave on this device. Each value comes from the app's
 * default preferences under its own name; a value not set there follows the platform's tunables
 * (touch screen or keypad device), else its default. The application graph builds one instance;
 * the static checks read the values of the last one built.
 */
public final class UiTunables {

    private static volatile UiTunables current;

    public final Context context;
    public final SharedPreferences preferences;
    /** The device's platform tunables (audio, screen and keys). */
    public final PlatformTunables platformTunables;
    /** The channel selector accessory; its features count only while it is attached. */
    public final ChannelSelectorEventListener featureFlags;
    /** The push-to-talk stream's volume, read when printed (the volume observer logs it with each change). */
    public final VolumeState volumeState;

    /** The keypad (dpad) screens instead of the touch screens. */
    public final boolean isDpad;
    public final boolean isUiEnable;
    public final boolean portraitOnly;
    public final boolean landscapeOnly;
    public final boolean strictPortrait;
    public final boolean alternateEnabled;
    public final boolean useKeypadNavigation;
    public final boolean useMenuNavigation;
    public final boolean supportBackButton;
    public final boolean supportSystemBack;
    public final boolean navigationEnabled;
    public final boolean hideActionBar;
    public final boolean hideMap;
    public final boolean dedicated;
    public final boolean embeddedSettings;
    public final boolean optionsMenuDisabled;
    public final boolean actionsDisabled;
    public final boolean showContextMenu;
    public final boolean showDialogs;
    public final boolean showImagePickerGalleryOnlyButton;
    /**
     * The in-call screen's message icon (and its back) opens the compose screen through the
     * navigation component; without it the compose screen is shown in the activity's frame.
     */
    public final boolean composeEnabled;
    /** The d-pad compose screen hides its New message action while this is set (ComposeFunction). */
    public final boolean enabled;
    public final boolean messageClickDisabled;
    public final boolean isReverseOrder;
    public final boolean keepLabelCase;
    public final boolean talkerNameEnabled;
    public final boolean timestampToggleEnabled;
    public final boolean wakeLockEnabled;
    public final boolean singleCallMode;
    public final boolean restricted;
    public final boolean csmDisabled;
    /** The D-pad compose screen hides its send button (DpadComposeFragment). */
    public final boolean hideSendButton;
    /** The d-pad in-call screen hides its message action even while the call shows the message icon. */
    public final boolean hideInCallMessage;
    /** The D-pad compose screen's soft keys stay put when the search input gains or loses focus. */
    public final boolean fixedSoftKeys;
    /** The D-pad channel screen sets its view up on resume and tears it down on pause. */
    public final boolean postResumeAdded;
    /** The in-call screen's call button reacts to clicks. */
    public final boolean isCallButtonEnabled;
    /** The activation screen hides its provision button. */
    public final boolean hideProvisionButton;
    /** Channel changes stay allowed in channel-selection mode (manual mode). */
    public final boolean isManualMode;
    /** The D-pad contact context menu shows its extended items. */
    public final boolean extendedMenu;
    /** Tablet layout: the contact list allows multi-selection. */
    public final boolean isTabletLayout;
    /** The compose screen's picked attachments can't be detached (AttachmentAdapter hides the control). */
    public final boolean attachmentsReadOnly;
    /** The in-call participant list uses a larger label (ParticipantViewHolder). */
    public final boolean largeText;
    /** The picked camera image is used as is; when off it goes through the crop screen first. */
    public final boolean useCrop;
    /** Multi-screen layout: back from the email support screen pops the parent navigation graph. */
    public final boolean isMultiScreen;
    /** The activation screen's caption is only recoloured. */
    public final boolean plainCaption;
    /** The activation screen's caption stays hidden. */
    public final boolean hideCaption;
    /** How many already read messages a thread shows above the first unread one. */
    public final int pageOffset;
    /** The compose screen's message paging (page size, shown-list cap, backward-paging limit). */
    public final MessagePagingTunables editMode;
    /** Dialogs label their cancel button with the alternate text (cancel_label instead of cancel_button). */
    public final boolean useAlternateButtonText;
    /** The device comes activated by its tunables (provisioned ahead): the D-pad menu's Imei action stays hidden. */
    public final boolean activated;
    /** The settings screen's preferences are read-only (set by the deployment). */
    public final boolean settingsLocked;
    /** The orientation preferences stay disabled: the allowed screen orientation is fixed. */
    public final boolean lockAllowedScreenOrientation;
    /** The email support screen offers the device account picker for an empty address field. */
    public final boolean accountPickerEnabled;

    private final boolean locked;
    private final boolean fixedMode;
    private final boolean csmInfinite;
    private final boolean sciMode;
    private final boolean dwellEnabled;
    private final boolean implicitDwellEnabled;
    private final boolean singleChannelMode;
    private final boolean compactMode;
    private final boolean rxSelectionSupported;
    private final boolean callsEnabled;

    public UiTunables(Context context, ChannelSelectorEventListener channelSelector) {
        this.context = context;
        this.featureFlags = channelSelector;
        this.platformTunables = PlatformTunablesHelper.tunables();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.volumeState = new VolumeState(context, platformTunables.audioStream);
        PlatformTunables platform = platformTunables;

        boolean keypad = !platform.hasTouchScreen || platform.hasSmallScreenWithKeypad;
        isDpad = flag("isDpad", keypad);
        isUiEnable = flag("isUiEnable", !platform.isHeadless);
        portraitOnly = flag("portraitOnly", platform.hasSmallScreenWithKeypad);
        landscapeOnly = flag("landscapeOnly", false);
        strictPortrait = flag("strictPortrait", false);
        alternateEnabled = flag("alternateEnabled", platform.hasFlip);
        useKeypadNavigation = flag("useKeypadNavigation", isDpad);
        useMenuNavigation = flag("useMenuNavigation", isDpad);
        supportBackButton = flag("supportBackButton", platform.hasTouchScreen);
        supportSystemBack = flag("supportSystemBack", true);
        // The screens go through the navigation component only where the activity has a nav
        // graph (the d-pad activity); the touch activity shows them as fragments in its frames.
        navigationEnabled = flag("navigationEnabled", isDpad);
        hideActionBar = flag("hideActionBar", false);
        hideMap = flag("hideMap", false);
        dedicated = flag("dedicated", false);
        embeddedSettings = flag("embeddedSettings", false);
        optionsMenuDisabled = flag("optionsMenuDisabled", false);
        actionsDisabled = flag("actionsDisabled", false);
        showContextMenu = flag("showContextMenu", true);
        showDialogs = flag("showDialogs", true);
        showImagePickerGalleryOnlyButton = flag("showImagePickerGalleryOnlyButton", false);
        composeEnabled = flag("composeEnabled", navigationEnabled);
        enabled = flag("enabled", false);
        messageClickDisabled = flag("messageClickDisabled", false);
        isReverseOrder = flag("isReverseOrder", false);
        keepLabelCase = flag("keepLabelCase", false);
        talkerNameEnabled = flag("talkerNameEnabled", true);
        timestampToggleEnabled = flag("timestampToggleEnabled", true);
        wakeLockEnabled = flag("wakeLockEnabled", true);
        singleCallMode = flag("singleCallMode", false);
        restricted = flag("restricted", false);
        csmDisabled = flag("csmDisabled", false);
        hideSendButton = flag("hideSendButton", false);
        hideInCallMessage = flag("hideInCallMessage", false);
        fixedSoftKeys = flag("fixedSoftKeys", false);
        postResumeAdded = flag("postResumeAdded", false);
        isCallButtonEnabled = flag("isCallButtonEnabled", true);
        hideProvisionButton = flag("hideProvisionButton", false);
        isManualMode = flag("isManualMode", false);
        extendedMenu = flag("extendedMenu", false);
        isTabletLayout = flag("isTabletLayout", false);
        attachmentsReadOnly = flag("attachmentsReadOnly", false);
        largeText = flag("largeText", false);
        isMultiScreen = flag("isMultiScreen", false);
        plainCaption = flag("plainCaption", false);
        hideCaption = flag("hideCaption", false);
        useCrop = flag("useCrop", false);
        pageOffset = preferences.getInt("pageOffset", 0);
        editMode = MessagePagingTunables.fromPreferences(preferences);
        useAlternateButtonText = flag("useAlternateButtonText", false);
        activated = flag("activated", false);
        settingsLocked = flag("settingsLocked", false);
        lockAllowedScreenOrientation = flag("lockAllowedScreenOrientation", false);
        accountPickerEnabled = flag("accountPickerEnabled", true);

        locked = flag("locked", false);
        fixedMode = flag("fixedMode", false);
        csmInfinite = flag("csmInfinite", false);
        sciMode = flag("sciMode", false);
        dwellEnabled = flag("dwellEnabled", false);
        implicitDwellEnabled = flag("implicitDwellEnabled", false);
        singleChannelMode = flag("singleChannelMode", false);
        compactMode = flag("compactMode", platform.hasSmallScreenWithKeypad);
        rxSelectionSupported = flag("rxSelectionSupported", true);
        callsEnabled = flag("callsEnabled", true);
        current = this;
    }

    /** The message paging tunables (the same object as {@link #editMode}). */
    public MessagePagingTunables getPageConfig() {
        return editMode;
    }

    private boolean flag(String key, boolean fallback) {
        return preferences.getBoolean(key, fallback);
    }

    /**
     * The compose screen's tab-icon rule (MessageReadMarker: the icon is refreshed only when false):
     * the D-pad UI, which has no tab bar.
     */
    public boolean getFlag() {
        return isDpad;
    }

    /** Channel selection is held on the current channel. */
    public boolean isLocked() {
        return locked;
    }

    public boolean isFixedMode() {
        return fixedMode;
    }

    /** The channel selector knob is in fixed mode (the group list's name for isFixedMode). */
    public boolean isFixedCsm() {
        return fixedMode;
    }

    /** The channel selector is in use: attached and not turned off. */
    public boolean isCsmEnabled() {
        return !csmDisabled && featureFlags != null && featureFlags.isAttached();
    }

    /** A channel selected on the selector stays selected with no time limit. */
    public boolean isCsmInfinite() {
        return csmInfinite;
    }

    // Before the graph builds the tunables, the static checks answer with the defaults above.

    public static boolean isSciMode() {
        UiTunables tunables = current;
        return tunables != null && tunables.sciMode;
    }

    public static boolean isDwellEnabled() {
        UiTunables tunables = current;
        return tunables != null && tunables.dwellEnabled;
    }

    public static boolean isImplicitDwellEnabled() {
        UiTunables tunables = current;
        return tunables != null && tunables.implicitDwellEnabled;
    }

    public static boolean isSingleChannelMode() {
        UiTunables tunables = current;
        return tunables != null && tunables.singleChannelMode;
    }

    /** The device runs restricted (the "restricted" tunable of the last instance built); false before one is built. */
    public static boolean isRestrictedDevice() {
        UiTunables tunables = current;
        return tunables != null && tunables.restricted;
    }

    public static boolean isCompactMode() {
        UiTunables tunables = current;
        return tunables != null ? tunables.compactMode : PlatformTunablesHelper.tunables().hasSmallScreenWithKeypad;
    }

    /** Channels may be turned on and off for receiving. */
    public static boolean isSupported() {
        UiTunables tunables = current;
        return tunables == null || tunables.rxSelectionSupported;
    }

    /** The second button of the call-ended dialogs (not answered, rejected, unavailable): a message to the call's party = callEndMessageId(). */
    public int getSecondButtonTextId() {
        return callEndMessageId();
    }

    public static boolean isEnabled() {
        UiTunables tunables = current;
        return tunables == null || tunables.callsEnabled;
    }

    /** Text of the call-end snack bar's action: the button that opens a message to the call's party. */
    public int callEndMessageId() {
        return com.milalia.eptt.android.R.string.send_message;
    }

    /** The current and maximum volume of one audio stream, read from the audio manager each time it is printed. */
    public static final class VolumeState {
        private final Context context;
        public final int stream;

        VolumeState(Context context, int stream) {
            this.context = context;
            this.stream = stream;
        }

        @Override
        public String toString() {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) {
                return "stream " + stream;
            }
            return "stream " + stream + " volume " + audioManager.getStreamVolume(stream) + "/" + audioManager.getStreamMaxVolume(stream);
        }
    }

    /** The single-call tunable (singleCallMode), under the name the in-call screen reads. */
    public final boolean isSingleCall() {
        return singleCallMode;
    }
}
