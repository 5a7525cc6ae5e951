/*
 * Creates the member injector that dagger-android requests for a fragment. It picks the injector
 * class from an integer fixed at construction, not by inspecting the instance. Each factory is
 * therefore tied to one fragment type: create casts the instance to that type and returns a new
 * injector holding the same AppComponent and InjectorComponent. That injector later fills the
 * fragment's fields in its own inject call. Both components are passed through unchanged, so every
 * injector produced draws on the same providers.
 */
package app.injection;

import com.milalia.eptt.android.dpad.about.DpadAboutFragment;
import com.milalia.eptt.android.dpad.activation.DpadActivationFragment;
import com.milalia.eptt.android.dpad.audiopath.DpadAudioPathFragment;
import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;
import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.dpad.messaging.DpadComposeFragment;
import com.milalia.eptt.android.dpad.messaging.DpadExportFragment;
import com.milalia.eptt.android.dpad.messaging.DpadImagePickerFragment;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment;
import com.milalia.eptt.android.dpad.playback.DpadPlayBackFragment;
import com.milalia.eptt.android.dpad.recent.DpadRecentFragment;
import com.milalia.eptt.android.dpad.settings.DpadPermissionFragment;
import com.milalia.eptt.android.dpad.settings.DpadPermissionListFragment;
import com.milalia.eptt.android.dpad.settings.DpadPttButtonSettingFragment;
import com.milalia.eptt.android.dpad.settings.DpadSettingsFragment;
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;
import com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment;
import com.milalia.eptt.android.fragment.AboutFragment;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.fragment.AddContactToGroupFragment;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.fragment.EmailSupportFragment;
import com.milalia.eptt.android.fragment.ImagePickerFragment;
import com.milalia.eptt.android.fragment.LegalNoticesFragment;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.android.fragment.MessageExportFragment;


public final class FragmentInjectorFactory2 implements dagger.android.AndroidInjector.Factory {

    /**
     * Selects the fragment type. Values 0 to 28 have explicit cases, and any other value,
     * including negatives, falls to the default message-compose branch. The field is final, so one
     * factory keeps producing the same injector class.
     */
    public final int index;
    /**
     * Handed unchanged to each injector this factory creates; the injectors read their providers
     * from it.
     */
    public final AppComponent appComponent;
    /**
     * Handed unchanged to each injector created. The about and activation injectors read the
     * child-injector map from it.
     */
    public final InjectorComponent injectorComponent;

    /**
     * The index is the last argument even though it is stored first. For example, new
     * FragmentInjectorFactory2(app, parent, 9) builds injectors for DpadImagePickerFragment.
     */
    public FragmentInjectorFactory2(AppComponent appComponent, InjectorComponent injectorComponent, int i) {
        this.index = i;
        this.appComponent = appComponent;
        this.injectorComponent = injectorComponent;
    }

    @Override
    public final dagger.android.AndroidInjector create(Object from) {
        // The index selects which fragment type this factory creates an injector for
        switch (this.index) {
            // Indexes 0 to 16 cover the dpad package fragments. Renumbering or reordering cases
            // changes which injector an existing index yields, so whoever passes these numbers
            // must change in step.
            case 0:      // com.milalia.eptt.android.dpad.about.DpadAboutFragment
                DpadAboutFragment dpadAboutFragment = (DpadAboutFragment) from;
                return new DpadAboutFragmentInjector2(this.appComponent, this.injectorComponent);

            case 1:      // com.milalia.eptt.android.dpad.activation.DpadActivationFragment
                DpadActivationFragment dpadActivationFragment = (DpadActivationFragment) from;
                return new DpadActivationFragmentInjector2(this.appComponent, this.injectorComponent);

            case 2:      // com.milalia.eptt.android.dpad.audiopath.DpadAudioPathFragment
                DpadAudioPathFragment dpadAudioPathFragment = (DpadAudioPathFragment) from;
                return new DpadAudioPathFragmentInjector2(this.appComponent, this.injectorComponent);

            case 3:      // com.milalia.eptt.android.dpad.channels.DpadChannelsFragment
                DpadChannelsFragment dpadChannelsFragment = (DpadChannelsFragment) from;
                return new DpadChannelsFragmentInjector2(this.appComponent, this.injectorComponent);

            case 4:      // com.milalia.eptt.android.dpad.messaging.DpadComposeFragment
                DpadComposeFragment dpadComposeFragment = (DpadComposeFragment) from;
                return new DpadComposeFragmentInjector2(this.appComponent, this.injectorComponent);

            case 5:      // com.milalia.eptt.android.dpad.contacts.DpadContactFragment
                DpadContactFragment dpadContactFragment = (DpadContactFragment) from;
                return new DpadContactFragmentInjector2(this.appComponent, this.injectorComponent);

            case 6:      // com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport
                DpadEmailSupport dpadEmailSupport = (DpadEmailSupport) from;
                return new DpadEmailSupportInjector2(this.appComponent, this.injectorComponent);

            case 7:      // com.milalia.eptt.android.dpad.messaging.DpadExportFragment
                DpadExportFragment dpadExportFragment = (DpadExportFragment) from;
                return new ExportFragmentWithSubcomponentInjector(this.appComponent, this.injectorComponent);

            case 8:      // com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment
                DpadInCallScreenFragment dpadInCallScreenFragment = (DpadInCallScreenFragment) from;
                return new DpadInCallScreenFragmentInjector2(this.appComponent, this.injectorComponent);

            case 9:      // com.milalia.eptt.android.dpad.messaging.DpadImagePickerFragment
                DpadImagePickerFragment dpadImagePickerFragment = (DpadImagePickerFragment) from;
                // The image picker injector class is shared with case 25. Its third argument, 0
                // here and 1 there, is the only difference between the two uses.
                return new ImagePickerFragmentInjectorB(this.appComponent, this.injectorComponent, 0);

            case 10:     // com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment
                DpadMessageListFragment dpadMessageListFragment = (DpadMessageListFragment) from;
                return new DpadMessageListFragmentInjector(this.appComponent, this.injectorComponent);

            case 11:     // com.milalia.eptt.android.dpad.playback.DpadPlayBackFragment
                DpadPlayBackFragment dpadPlayBackFragment = (DpadPlayBackFragment) from;
                return new DpadPlayBackFragmentInjector2(this.appComponent, this.injectorComponent);

            case 12:     // com.milalia.eptt.android.dpad.settings.DpadPttButtonSettingFragment
                DpadPttButtonSettingFragment dpadPttButtonSettingFragment = (DpadPttButtonSettingFragment) from;
                return new DpadPttButtonSettingFragmentInjector2(this.appComponent, this.injectorComponent);

            case 13:     // com.milalia.eptt.android.dpad.settings.DpadPermissionFragment
                DpadPermissionFragment dpadPermissionFragment = (DpadPermissionFragment) from;
                return new DpadPermissionSecondaryInjector(this.appComponent, this.injectorComponent);

            case 14:     // com.milalia.eptt.android.dpad.settings.DpadPermissionListFragment
                DpadPermissionListFragment dpadPermissionListFragment = (DpadPermissionListFragment) from;
                return new DpadPermissionListFragmentModuleInjector(this.appComponent, this.injectorComponent);

            case 15:     // com.milalia.eptt.android.dpad.recent.DpadRecentFragment
                DpadRecentFragment dpadRecentFragment = (DpadRecentFragment) from;
                return new DpadRecentFragmentSubcomponentInjector(this.appComponent, this.injectorComponent);

            case 16:     // com.milalia.eptt.android.dpad.settings.DpadSettingsFragment
                DpadSettingsFragment dpadSettingsFragment = (DpadSettingsFragment) from;
                return new DpadSettingsComponentInjector(this.appComponent, this.injectorComponent);

            // From index 17 on, the fragments come from the fragment and eschatwidget packages.
            // Several names echo dpad ones, such as ActivationFragment at 19 versus
            // DpadActivationFragment at 1, but they are distinct classes with distinct injectors.
            case 17:     // com.milalia.eptt.android.fragment.ActFragment
                ActFragment actFragment = (ActFragment) from;
                return new ActFragmentHelperInjector(this.appComponent, this.injectorComponent);

            case 18:     // com.milalia.eptt.android.fragment.AddContactToGroupFragment
                AddContactToGroupFragment addContactToGroupFragment = (AddContactToGroupFragment) from;
                return new AddContactToGroupFragmentInjector2(this.appComponent, this.injectorComponent);

            case 19:     // com.milalia.eptt.android.fragment.ActivationFragment
                ActivationFragment activationFragment = (ActivationFragment) from;
                return new ActivationFragmentInjector(this.appComponent, this.injectorComponent);

            // AboutFragment at 20 and DpadAboutFragment at 0 are different types, so passing one
            // where the other's index is set throws at the cast.
            case 20:     // com.milalia.eptt.android.fragment.AboutFragment
                AboutFragment aboutFragment = (AboutFragment) from;
                return new AboutFragmentInjectorAlt(this.appComponent, this.injectorComponent);

            // AudioPathWidgetFragment here and ExpandedCallWidgetFragment at 23 are the two
            // eschatwidget entries. They are interleaved with the fragment package cases.
            case 21:     // com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment
                AudioPathWidgetFragment audioPathWidgetFragment = (AudioPathWidgetFragment) from;
                return new AudioPathWidgetFragmentInjectorII(this.appComponent, this.injectorComponent);

            case 22:     // com.milalia.eptt.android.fragment.CreateGroupFragment
                CreateGroupFragment createGroupFragment = (CreateGroupFragment) from;
                return new CreateGroupFragmentInjector(this.appComponent, this.injectorComponent);

            case 23:     // com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment
                ExpandedCallWidgetFragment expandedCallWidgetFragment = (ExpandedCallWidgetFragment) from;
                return new ExpandedCallWidgetFragmentInjector2(this.appComponent, this.injectorComponent);

            case 24:     // com.milalia.eptt.android.fragment.EmailSupportFragment
                EmailSupportFragment emailSupportFragment = (EmailSupportFragment) from;
                return new EmailSupportComponentInjector(this.appComponent, this.injectorComponent);

            case 25:     // com.milalia.eptt.android.fragment.ImagePickerFragment
                ImagePickerFragment imagePickerFragment = (ImagePickerFragment) from;
                // Same injector class as case 9, constructed with 1 instead of 0 as its third
                // argument.
                return new ImagePickerFragmentInjectorB(this.appComponent, this.injectorComponent, 1);

            case 26:     // com.milalia.eptt.android.fragment.LegalNoticesFragment
                LegalNoticesFragment legalNoticesFragment = (LegalNoticesFragment) from;
                return new LegalNoticesFragmentInjector2(this.appComponent, this.injectorComponent);

            case 27:     // com.milalia.eptt.android.fragment.MessageExportFragment
                MessageExportFragment messageExportFragment = (MessageExportFragment) from;
                return new MessageExportFragmentInjector2(this.appComponent, this.injectorComponent);

            case 28:     // com.milalia.eptt.android.fragment.MapFragment
                MapFragment mapFragment = (MapFragment) from;
                return new MapFragmentAltInjector(this.appComponent, this.injectorComponent);

            // The default also catches out-of-range indexes such as 29 or -1, so a mis-set index
            // does not fail at the switch. Instead the cast below throws unless the instance
            // really is a MessageComposeFragment.
            default:     // com.milalia.eptt.android.fragment.MessageComposeFragment
                MessageComposeFragment messageComposeFragment = (MessageComposeFragment) from;
                return new MessageComposeFragmentInjectorA(this.appComponent, this.injectorComponent);
        }
    }
}
