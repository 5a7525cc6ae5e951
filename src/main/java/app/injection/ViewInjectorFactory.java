/*
 * Builds the members injector for an activity, fragment or view, chosen by the int fixed at
 * construction. create casts the target to the class expected for that index, which only checks
 * it, and returns a new injector built from the AppComponent. Indexes 0 to 3 cover activities and
 * return the activity-level injectors that fragment injectors elsewhere in this package take as
 * dependencies. Most other indexes return one injector per fragment class that needs only the
 * AppComponent.
 */
package app.injection;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.dpad.DpadPttActivity2;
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
import com.milalia.eptt.android.fragment.MapButtonsFragment;
import com.milalia.eptt.android.fragment.MapConfigurationFragment;
import com.milalia.eptt.android.fragment.MapContextsFragment;
import com.taitradio.eptt.android.ui.PttActivity;
import com.taitradio.eptt.android.ui.ViewHandlerActivity;
import com.taitradio.eptt.android.ui.dpad.DpadPttActivity;
import view.BaseView;

/*
 * Creates the members injector for an activity, fragment or view, selected by type.
 */
public final class ViewInjectorFactory implements dagger.android.AndroidInjector.Factory {

    /**
     * Passed to every injector this factory builds, and the only component any of them receives
     * here.
     */
    public final AppComponent appComponent;

    /**
     * Selects the case in create. Values 0 to 24 each name a target class, and every other value,
     * including negatives, takes the BaseView default.
     */
    public final int type;

    public ViewInjectorFactory(
            AppComponent appComponent,
            int type) {
        this.appComponent = appComponent;
        this.type = type;
    }

    @Override
    public dagger.android.AndroidInjector create(Object target) {
        // The cast in each case has one effect: it throws ClassCastException when the target does
        // not match the index, and the cast local is never read. For example, type 11 with a
        // DpadExportFragment returns an ExportFragmentMembersInjector, while type 11 with a
        // DpadSettingsFragment throws.
        switch (type) {
            case 0:
                PttActivity activity = (PttActivity) target;
                // Both PttActivity classes get a FragmentInjectorRegistry, the registry that
                // ActFragmentMembersInjector and OauthFragmentInjector3 read their dispatching
                // injector from.
                return new FragmentInjectorRegistry(appComponent);
            case 1:
                PttActivity2 activity2 = (PttActivity2) target;
                return new FragmentInjectorRegistry(appComponent);
            case 2:
                DpadPttActivity dpadActivity = (DpadPttActivity) target;
                // Both DpadPttActivity classes get an InjectorComponent, the type that
                // ExportFragmentWithSubcomponentInjector takes as its dependency.
                return new InjectorComponent(appComponent);
            case 3:
                DpadPttActivity2 dpadActivity2 = (DpadPttActivity2) target;
                return new InjectorComponent(appComponent);
            case 4:
                DpadAboutFragment dpadAboutFragment = (DpadAboutFragment) target;
                return new DpadAboutFragmentInjector3(appComponent);
            case 5:
                DpadActivationFragment dpadActivationFragment = (DpadActivationFragment) target;
                return new DpadActivationFragmentInjector3(appComponent);
            case 6:
                DpadAudioPathFragment dpadAudioPathFragment = (DpadAudioPathFragment) target;
                return new DpadAudioPathFragmentInjector3(appComponent);
            case 7:
                DpadChannelsFragment dpadChannelsFragment = (DpadChannelsFragment) target;
                return new DpadChannelsFragmentInjector3(appComponent);
            case 8:
                DpadComposeFragment dpadComposeFragment = (DpadComposeFragment) target;
                return new DpadComposeFragmentInjector3(appComponent);
            case 9:
                DpadContactFragment dpadContactFragment = (DpadContactFragment) target;
                return new DpadContactFragmentInjector3(appComponent);
            case 10:
                DpadEmailSupport emailSupportFragment = (DpadEmailSupport) target;
                // Returns EmailSupportFragmentInjector3, which draws each member it sets from the
                // AppComponent alone.
                return new EmailSupportFragmentInjector3(appComponent);
            case 11:
                DpadExportFragment exportFragment = (DpadExportFragment) target;
                // Picks the AppComponent-only export injector, so the fragment's dispatching
                // injector comes from createInjectorFactory rather than from an InjectorComponent.
                return new ExportFragmentMembersInjector(appComponent);
            case 12:
                DpadInCallScreenFragment dpadInCallScreenFragment = (DpadInCallScreenFragment) target;
                return new DpadInCallScreenDirectInjector(appComponent);
            case 13:
                DpadImagePickerFragment imagePickerFragment = (DpadImagePickerFragment) target;
                // Cases 13, 24 and the default all build DpadImagePickerInjector, told apart only
                // by the second argument: 0, 1 and 2.
                return new DpadImagePickerInjector(appComponent, 0);
            case 14:
                DpadMessageListFragment dpadMessageListFragment = (DpadMessageListFragment) target;
                return new DpadMessageListFragmentInjectorAlt(appComponent);
            case 15:
                DpadPlayBackFragment dpadPlayBackFragment = (DpadPlayBackFragment) target;
                return new DpadPlayBackFragmentInjectorB(appComponent);
            case 16:
                DpadPttButtonSettingFragment pttButtonSettingFragment = (DpadPttButtonSettingFragment) target;
                return new DpadPttButtonSettingFragmentInjector3(appComponent);
            case 17:
                DpadPermissionFragment permissionFragment = (DpadPermissionFragment) target;
                return new DpadPermissionFragmentInjector(appComponent);
            case 18:
                DpadPermissionListFragment permissionListFragment = (DpadPermissionListFragment) target;
                return new DpadPermissionListFragmentSubInjector(appComponent);
            case 19:
                DpadRecentFragment recentFragment = (DpadRecentFragment) target;
                return new DpadRecentFragmentInjector2(appComponent);
            case 20:
                DpadSettingsFragment settingsFragment = (DpadSettingsFragment) target;
                return new DpadSettingsFragmentInjector(appComponent);
            case 21:
                MapButtonsFragment mapButtonsFragment = (MapButtonsFragment) target;
                return new MapButtonsFragmentInjector(appComponent);
            case 22:
                MapConfigurationFragment mapConfigurationFragment = (MapConfigurationFragment) target;
                return new MapConfigurationFragmentInjector(appComponent);
            case 23:
                MapContextsFragment mapContextsFragment = (MapContextsFragment) target;
                return new MapContextsFragmentInjector(appComponent);
            case 24:
                ViewHandlerActivity viewHandlerActivity = (ViewHandlerActivity) target;
                // ViewHandlerActivity is the one activity here that gets a DpadImagePickerInjector
                // instead of a registry or component.
                return new DpadImagePickerInjector(appComponent, 1);
            default:
                BaseView baseViewWrapperImpl = (BaseView) target;
                // Reached by type 25 and any value outside 0 to 24; a target that is not a
                // BaseView then throws.
                return new DpadImagePickerInjector(appComponent, 2);
        }
    }
}
