/*
 * Creates per-fragment injectors for a group of fragment types. The type is chosen by the index
 * fixed at construction, not by the target passed to create. Each create call returns a new
 * injector holding the same AppComponent and InjectorComponent, so all injectors from one factory
 * draw on the same providers.
 */
package app.injection;


public final class FragmentInjectorFactory3 implements dagger.android.AndroidInjector.Factory {
    /**
     * Indices 0 to 7 select the listed injectors; any other value, negative or above 7, selects
     * ViewImageFragmentInjectorAlt.
     */
    public final int index;

    public FragmentInjectorFactory3(
            final AppComponent component,
            final InjectorComponent dependencies,
            final int index) {
        this.index = index;
        this.component = component;
        this.dependencies = dependencies;
    }

    @Override
    public dagger.android.AndroidInjector create(Object target) {
        switch (index) {
            case 0: {
                return new OauthFragmentInjector2(
                        this.component,
                        this.dependencies);
            }
            case 1: {
                return new PermissionFragmentInjector2(
                        this.component,
                        this.dependencies);
            }
            case 2: {
                return new PlayBackFragmentInjector2(
                        this.component,
                        this.dependencies);
            }
            case 3: {
                return new PermissionListFragmentInjectorAlt(
                        this.component,
                        this.dependencies);
            }
            case 4: {
                return new PttButtonSettingFragmentInjectorII(
                        this.component,
                        this.dependencies);
            }
            case 5: {
                return new SettingsSecondaryInjector(
                        this.component,
                        this.dependencies);
            }
            case 6: {
                return new SplashFragmentInjector(
                        this.component,
                        this.dependencies);
            }
            case 7: {
                return new TabFragmentInjector2(
                        this.component,
                        this.dependencies);
            }
            default: {
                return new ViewImageFragmentInjectorAlt(
                        this.component,
                        this.dependencies);
            }
        }
    }

    public final AppComponent component;
    /**
     * Passed unchanged to every injector this factory creates.
     */
    public final InjectorComponent dependencies;
}
