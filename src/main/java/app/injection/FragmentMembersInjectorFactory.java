/*
 * Builds the members injector for one fragment type, chosen by the int fixed at construction
 * rather than by the target's class. create casts the target to the class expected for that index,
 * which only checks it. It then returns a new injector built from the shared AppComponent and
 * FragmentInjectorRegistry. Each call makes a fresh injector, and nothing is cached between calls.
 */
package app.injection;

import app.dispatch2.TypedAdapter;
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
import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.fragment.PermissionListFragment;
import com.milalia.eptt.android.fragment.PlayBackFragment;
import com.milalia.eptt.android.fragment.SplashFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.fragment.ViewImageFragment;
import com.milalia.eptt.android.settings.SettingsFragment;

/*
 * Creates the members injector for a fragment, selected by type.
 */
public final class FragmentMembersInjectorFactory implements dagger.android.AndroidInjector.Factory {

    /**
     * Handed unchanged to every injector this factory builds.
     */
    public final AppComponent appComponent;

    /**
     * The registry passed on as the second dependency of each built injector; TypedAdapter
     * receives it as its third argument instead.
     */
    public final FragmentInjectorRegistry dependency2;

    /**
     * Selects the case in create. Values 0 to 20 pick a named fragment class, and every other
     * value, including negatives, falls to the ViewImageFragment branch.
     */
    public final int type;

    public FragmentMembersInjectorFactory(
            AppComponent appComponent,
            FragmentInjectorRegistry dependency2,
            int type) {
        this.appComponent = appComponent;
        this.dependency2 = dependency2;
        this.type = type;
    }

    @Override
    public dagger.android.AndroidInjector create(Object target) {
        // The cast in each case has one effect: it throws ClassCastException when the target does
        // not match the index, and the cast local is never read. For example, type 5 with a
        // CreateGroupFragment returns a CreateGroupFragmentAltInjector, while type 5 with a
        // MapFragment throws before any injector is built.
        switch (type) {
            case 0:
                ActFragment actFragment = (ActFragment) target;
                // ActFragmentMembersInjector takes the registry, so the fragment's dispatching
                // injector comes from the registry's createFactory.
                return new ActFragmentMembersInjector(appComponent, dependency2);
            case 1:
                AddContactToGroupFragment addContactToGroupFragment = (AddContactToGroupFragment) target;
                return new AddContactToGroupInjector(appComponent, dependency2);
            case 2:
                AboutFragment aboutFragment = (AboutFragment) target;
                return new AboutFragmentInjector2(appComponent, dependency2);
            case 3:
                ActivationFragment activationFragment = (ActivationFragment) target;
                return new ActivationFragmentInjector3(appComponent, dependency2);
            case 4:
                AudioPathWidgetFragment audioPathWidgetFragment = (AudioPathWidgetFragment) target;
                return new AudioPathWidgetSecondaryInjector(appComponent, dependency2);
            case 5:
                CreateGroupFragment createGroupFragment = (CreateGroupFragment) target;
                return new CreateGroupFragmentAltInjector(appComponent, dependency2);
            case 6:
                ExpandedCallWidgetFragment expandedCallWidgetFragment = (ExpandedCallWidgetFragment) target;
                return new ExpandedCallWidgetInjector(appComponent, dependency2);
            case 7:
                EmailSupportFragment emailSupportFragment = (EmailSupportFragment) target;
                return new EmailSupportFragmentInjector2(appComponent, dependency2);
            case 8:
                ImagePickerFragment imagePickerFragment = (ImagePickerFragment) target;
                // Case 8 is the only one building a TypedAdapter, with the literal 16 placed
                // between the component and the registry.
                return new TypedAdapter(appComponent, 16, dependency2);
            case 9:
                LegalNoticesFragment legalNoticesFragment = (LegalNoticesFragment) target;
                return new LegalNoticesFragmentInjectorAlt(appComponent, dependency2);
            case 10:
                MessageExportFragment messageExportFragment = (MessageExportFragment) target;
                return new MessageExportFragmentInjector4(appComponent, dependency2);
            case 11:
                MapFragment mapFragment = (MapFragment) target;
                return new MapFragmentInjector3(appComponent, dependency2);
            case 12:
                MessageComposeFragment messageComposeFragment = (MessageComposeFragment) target;
                return new MessageComposeFragmentInjector2(appComponent, dependency2);
            case 13:
                OauthFragment oauthFragment = (OauthFragment) target;
                // OauthFragmentInjector3 likewise draws its dispatching injector from this
                // registry's createFactory.
                return new OauthFragmentInjector3(appComponent, dependency2);
            case 14:
                PermissionFragment permissionFragment = (PermissionFragment) target;
                // PermissionFragment gets PermissionInjector here, whereas
                // PermissionFragmentInjector in this package takes a PttActivityInjector instead
                // of the registry.
                return new PermissionInjector(appComponent, dependency2);
            case 15:
                PlayBackFragment playBackFragment = (PlayBackFragment) target;
                return new PlayBackFragmentInjector3(appComponent, dependency2);
            case 16:
                PermissionListFragment permissionListFragment = (PermissionListFragment) target;
                return new PermissionListFragmentInjectorThird(appComponent, dependency2);
            case 17:
                PTTButtonSettingFragment pttButtonSettingFragment = (PTTButtonSettingFragment) target;
                return new PttButtonSettingFragmentInjectorIV(appComponent, dependency2);
            case 18:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                return new SettingsFragmentAltInjector(appComponent, dependency2);
            case 19:
                SplashFragment splashFragment = (SplashFragment) target;
                return new SplashFragmentInjector2(appComponent, dependency2);
            case 20:
                TabFragment tabFragment = (TabFragment) target;
                return new TabFragmentComponent(appComponent, dependency2);
            default:
                // Reached for type 21 and for any value outside 0 to 20; a target that is not a
                // ViewImageFragment then throws.
                ViewImageFragment viewImageFragment = (ViewImageFragment) target;
                return new ViewImageFragmentInjector2(appComponent, dependency2);
        }
    }
}
