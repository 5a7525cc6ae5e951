package com.milalia.eptt.android.navigation

import app.viewstate.AboutViewState
import app.viewstate.ActivationViewState
import app.viewstate.AudioPathWidgetViewState
import app.viewstate.AutoCallTesterViewState
import app.viewstate.CallDetailViewState
import app.viewstate.ChannelListViewState
import app.viewstate.ComposeViewState
import app.viewstate.ContactListViewState
import app.viewstate.EmailSupportViewState
import app.viewstate.LegalViewState
import app.viewstate.MessagesViewState
import app.viewstate.OauthViewState
import app.viewstate.PTTButtonSettingViewState
import app.viewstate.PermissionViewState
import app.viewstate.PermissionsViewState
import app.viewstate.PlaybackViewState
import app.viewstate.RecentsListViewState
import app.viewstate.SettingsViewState
import app.viewstate.SplashViewState
import app.viewstate.UnknownViewState
import com.milalia.eptt.android.R
import com.milalia.eptt.android.viewState.ViewState
import screens.ScreenMatcher

/**
 * The screens the navigation host shows. A screen's route is its name (the destination's route in
 * the graph); its id is what LAST_SEEN_VIEW keeps and what the configuration's default view
 * (featureKeyInts[0]) names (5 there means "the last viewed screen", so no screen has id 5).
 * fk is the feature key (Configuration.featureKeys index) that must be on for the screen to show;
 * tabs carry an order (tab and drawer order).
 */
enum class ESChatScreen(
    val id: Int,
    val title: Int,
    val isTab: Boolean,
    val isNested: Boolean,
    val fk: Int?,
    val order: Int?,
    val drawerMenuId: Int?,
    val saveForCurrentView: Boolean,
    val viewState: ViewState,
) {
    ContactList(0, R.string.tab_title_contacts, true, false, 11, 1, null, true, ContactListViewState.INSTANCE),
    ChannelList(1, R.string.channels_title, true, false, 23, 2, null, true, ChannelListViewState.INSTANCE),
    MessageList(2, R.string.messages_title, true, false, 7, 3, null, true, MessagesViewState.INSTANCE),
    RecentList(3, R.string.recents_title, true, false, 13, 4, null, true, RecentsListViewState.INSTANCE),
    EmptyScreen(10, R.string.empty_screen_title, false, false, null, null, null, false, UnknownViewState.INSTANCE),
    Splash(11, R.string.splash_screen_title, false, false, null, null, null, false, SplashViewState.INSTANCE),
    Activation(12, R.string.activation_screen_title, false, false, null, null, null, false, ActivationViewState.INSTANCE),
    OauthScreen(13, R.string.user_sign_in_title, false, false, null, null, null, false, OauthViewState.INSTANCE),
    CallDetail(14, R.string.context_call_details, false, false, null, null, null, false, CallDetailViewState.INSTANCE),
    Compose(15, R.string.compose_screen_title, false, false, null, null, null, false, ComposeViewState.INSTANCE),
    Playback(16, R.string.playback_title, false, false, null, null, null, false, PlaybackViewState.INSTANCE),
    Settings(17, R.string.settings_action, false, false, 14, null, R.id.nav_settings, false, SettingsViewState.INSTANCE),
    PttButtonSetting(18, R.string.ptt_button_title, false, true, null, null, null, false, PTTButtonSettingViewState.INSTANCE),
    Permissions(19, R.string.PERMISSIONS, false, true, null, null, null, false, PermissionsViewState.INSTANCE),
    Permission(20, R.string.permission_screen_title, false, true, null, null, null, false, PermissionViewState.INSTANCE),
    AudioPath(21, R.string.audio_path_screen_title, false, false, null, null, R.id.navMenuAudioPath, false, AudioPathWidgetViewState.INSTANCE),
    About(22, R.string.about_screen_title, false, false, null, null, R.id.nav_deviceMonitorFragment, false, AboutViewState.INSTANCE),
    LegalNotice(23, R.string.legal_notices_title, false, true, null, null, null, false, LegalViewState.INSTANCE),
    EmailSupport(24, R.string.email_support, false, false, null, null, R.id.navMenuEmailSupport, false, EmailSupportViewState.INSTANCE),
    AutoTest(25, R.string.act_title, false, true, null, null, null, false, AutoCallTesterViewState.INSTANCE);

    val route: String
        get() = name

    /** The default-view value (featureKeyInts[0]) that picks this screen besides its own id; none. */
    val defaultFk: Int?
        get() = null

    /** No screen carries its own drawer icon; the menu items keep the menu's. */
    val drawerMenuIcon: Int?
        get() = null

    /**
     * Screens without the D-pad activity's toolbar (it hides it on arrival): those before the app
     * is signed in (start, splash, activation, sign-in), and those whose fragment makes a toolbar
     * of its own the action bar (OauthFragment, PermissionFragment, DpadComposeFragment,
     * DpadEmailSupport, LegalNoticesFragment, ActFragment); DpadAboutFragment hides its own.
     */
    val hideToolbar: Boolean
        get() = when (this) {
            EmptyScreen, Splash, Activation, OauthScreen, Permission, Compose, EmailSupport, LegalNotice, AutoTest -> true
            else -> false
        }

    /**
     * Screens whose D-pad fragment sets its own soft keys (labels and handlers); on the others the
     * D-pad navigation puts the default soft keys up.
     */
    val hasSoftKey: Boolean
        get() = when (this) {
            ContactList, ChannelList, MessageList, RecentList, Activation, CallDetail, Compose,
            Playback, Permissions, Permission, EmailSupport -> true
            else -> false
        }

    /** Back on a main tab (or on activation) puts the app in the background instead of popping. */
    val backgroundOnBackPress: Boolean
        get() = isTab || this == Activation

    /** The splash screen leaves the back key to the system while the app starts. */
    val ignoreBackKey: Boolean
        get() = this == Splash

    /** Screens without a feature key are in the navigation graph whatever the configuration. */
    val ignoreFkCheck: Boolean
        get() = fk == null

    /**
     * The D-pad menu key opens the drawer, which holds the navigation items and the current
     * screen's options (updateOptionsMenuForScreen): on the screens with the toolbar, and on those
     * without it that register options of their own (Activation: IMEI, clear code, quit, help;
     * Permission, Compose, EmailSupport), which the drawer is the only way to reach.
     */
    val showMenu: Boolean
        get() = !hideToolbar || this == Activation || this == Permission || this == Compose || this == EmailSupport

    companion object : ScreenMatcher() {
        @JvmStatic
        fun from(id: Int): ESChatScreen? = ScreenMatcher.findById(id)

        fun fromRoute(route: String?): ESChatScreen? = ScreenMatcher.findByName(route)

        fun findScreen(route: String?): ESChatScreen? = ScreenMatcher.findByName(route)
    }
}
