/*
 * Builds member injectors for fragments hosted under a DpadPttActivityInjector, with the fragment
 * type fixed by the index given at construction. It covers nine fragment types, all of which
 * MainFragmentInjectorFactory also handles. Each is paired with an injector class that takes the
 * DpadPttActivityInjector instead of a PttActivityInjector. create casts its argument to check the
 * type, then returns a new injector on every call.
 */
package app.injection;

import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.fragment.PermissionListFragment;
import com.milalia.eptt.android.fragment.PlayBackFragment;
import com.milalia.eptt.android.fragment.SplashFragment;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.fragment.ViewImageFragment;
import com.milalia.eptt.android.settings.SettingsFragment;

public final class SecondaryFragmentInjectorFactory implements dagger.android.AndroidInjector.Factory {

    public final AppComponent component;
    public final DpadPttActivityInjector module;
    /**
     * 0 selects OauthFragment and so on up to 7 for TabFragment. Any other value, such as 8 or -1,
     * selects ViewImageFragment.
     */
    public final int index;

    public SecondaryFragmentInjectorFactory(AppComponent component, DpadPttActivityInjector module, int index) {
        this.index = index;

        this.component = component;
        this.module = module;
    }


    @Override
    public dagger.android.AndroidInjector create(Object injector) {
        switch (index) {
            case 0:
                {
                // Example: index 0 with an OauthFragment yields an OauthFragmentHelperInjector,
                // whose inject takes the child map from module.buildProviderMap().
                OauthFragment injector_ = (OauthFragment) injector;
                return new OauthFragmentHelperInjector(component, module);
                }
            case 1:
                {
                PermissionFragment injector_ = (PermissionFragment) injector;
                return new PermissionFragmentInjector3(component, module);
                }
            case 2:
                {
                PlayBackFragment injector_ = (PlayBackFragment) injector;
                return new PlayBackInjector(component, module);
                }
            case 3:
                {
                PermissionListFragment injector_ = (PermissionListFragment) injector;
                return new PermissionListFragmentInjectorSecond(component, module);
                }
            case 4:
                {
                PTTButtonSettingFragment injector_ = (PTTButtonSettingFragment) injector;
                return new PttButtonSettingFragmentInjectorIII(component, module);
                }
            case 5:
                {
                SettingsFragment injector_ = (SettingsFragment) injector;
                return new SettingsFragmentInjector(component, module);
                }
            case 6:
                {
                SplashFragment injector_ = (SplashFragment) injector;
                return new SplashFragmentModuleInjector(component, module);
                }
            case 7:
                {
                TabFragment injector_ = (TabFragment) injector;
                return new TabFragmentInjector3(component, module);
                }
            default:
                {
                // A mismatched argument fails here with ClassCastException, so an out-of-range
                // index works only for ViewImageFragment instances.
                ViewImageFragment injector_ = (ViewImageFragment) injector;
                return new ViewImageFragmentInjector1(component, module);
                }
        }
    }
}
