/*
 * Produces the member injector for fragments hosted under a PttActivityInjector, with the fragment
 * type fixed by the index given at construction. create casts its argument to the fragment class
 * for that index, so a mismatch fails with ClassCastException. It then builds a new injector
 * holding the shared AppComponent and the PttActivityInjector. The injector takes its singletons
 * from the component and its child injector map from the activity-level object. The argument is
 * only type-checked and is never stored.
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

public final class MainFragmentInjectorFactory implements dagger.android.AndroidInjector.Factory {

    /**
     * Shared by every injector this factory creates; those injectors read their provider fields
     * from it.
     */
    public final AppComponent component;
    /**
     * Passed to each injector created here, which uses it for the child injector map of the
     * fragment. For example, ActFragmentInjector calls createInjectorMap on it.
     */
    public final PttActivityInjector module;
    /**
     * Fixed per instance. Values 0 through 20 select named fragments, and any other value,
     * including a negative one, falls to ViewImageFragment.
     */
    public final int index;

    public MainFragmentInjectorFactory(AppComponent component, PttActivityInjector module, int index) {
        this.index = index;

        this.component = component;
        this.module = module;
    }


    @Override
    public dagger.android.AndroidInjector create(Object injector) {
        // index never changes after construction, so a given factory always returns the same
        // injector type.
        switch (index) {
            case 0:
                {
                // Each case casts first, so an argument of the wrong fragment type is rejected
                // with ClassCastException before any injector is built.
                ActFragment injector_ = (ActFragment) injector;
                // Example: a factory built with index 0 and given an ActFragment returns an
                // ActFragmentInjector, whose inject then sets the child map, the view-model
                // factory and the UI tunables.
                return new ActFragmentInjector(component, module);
                }
            case 1:
                {
                AddContactToGroupFragment injector_ = (AddContactToGroupFragment) injector;
                return new AddContactToGroupFragmentInjector(component, module);
                }
            case 2:
                {
                ActivationFragment injector_ = (ActivationFragment) injector;
                // Injector class names do not always follow the fragment name, as
                // ActivationInjector and TypedAdapter show, so check the class used in each case.
                return new ActivationInjector(component, module);
                }
            case 3:
                {
                AboutFragment injector_ = (AboutFragment) injector;
                return new AboutFragmentInjector(component, module);
                }
            case 4:
                {
                AudioPathWidgetFragment injector_ = (AudioPathWidgetFragment) injector;
                return new AudioPathWidgetFragmentInjectorI(component, module);
                }
            case 5:
                {
                CreateGroupFragment injector_ = (CreateGroupFragment) injector;
                return new CreateGroupFragmentInjector2(component, module);
                }
            case 6:
                {
                ExpandedCallWidgetFragment injector_ = (ExpandedCallWidgetFragment) injector;
                return new ExpandedCallWidgetFragmentInjector(component, module);
                }
            case 7:
                {
                EmailSupportFragment injector_ = (EmailSupportFragment) injector;
                return new EmailSupportMembersInjector(component, module);
                }
            case 8:
                {
                ImagePickerFragment injector_ = (ImagePickerFragment) injector;
                // ImagePickerFragment is handled by a TypedAdapter, which gets 15 as an extra
                // argument alongside the component and module, instead of by a dedicated injector
                // class.
                return new TypedAdapter(component, 15, module);
                }
            case 9:
                {
                LegalNoticesFragment injector_ = (LegalNoticesFragment) injector;
                return new LegalNoticesFragmentInjector(component, module);
                }
            case 10:
                {
                MessageExportFragment injector_ = (MessageExportFragment) injector;
                return new MessageExportFragmentInjector1(component, module);
                }
            case 11:
                {
                MapFragment injector_ = (MapFragment) injector;
                return new MapFragmentInjector(component, module);
                }
            case 12:
                {
                MessageComposeFragment injector_ = (MessageComposeFragment) injector;
                return new MessageComposeFragmentInjector(component, module);
                }
            case 13:
                {
                OauthFragment injector_ = (OauthFragment) injector;
                return new OauthFragmentInjector(component, module);
                }
            case 14:
                {
                PermissionFragment injector_ = (PermissionFragment) injector;
                return new PermissionFragmentInjector(component, module);
                }
            case 15:
                {
                PlayBackFragment injector_ = (PlayBackFragment) injector;
                return new PlayBackFragmentInjector(component, module);
                }
            case 16:
                {
                PermissionListFragment injector_ = (PermissionListFragment) injector;
                return new PermissionListFragmentInjector(component, module);
                }
            case 17:
                {
                PTTButtonSettingFragment injector_ = (PTTButtonSettingFragment) injector;
                return new PttButtonSettingFragmentInjectorI(component, module);
                }
            case 18:
                {
                SettingsFragment injector_ = (SettingsFragment) injector;
                return new SettingsFragmentInjector2(component, module);
                }
            case 19:
                {
                SplashFragment injector_ = (SplashFragment) injector;
                return new SplashFragmentInjector3(component, module);
                }
            case 20:
                {
                TabFragment injector_ = (TabFragment) injector;
                return new TabFragmentInjector(component, module);
                }
            default:
                {
                // Index 21 and any value above 20 or below 0 reach this default. An out-of-range
                // index therefore fails here only if the argument is not a ViewImageFragment.
                ViewImageFragment injector_ = (ViewImageFragment) injector;
                return new ViewImageFragmentInjector(component, module);
                }
        }
    }

}
