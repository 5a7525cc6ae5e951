/*
 * Maps a fixed index to a new fragment injector factory. get() switches on the index chosen at
 * construction and builds either FragmentInjectorFactory2 or FragmentInjectorFactory3 from the
 * component's two members and a factory-specific number. Across this class and SecondaryProvider,
 * the numbers handed to FragmentInjectorFactory2 cover 0 to 29 and those handed to
 * FragmentInjectorFactory3 cover 0 to 8, each exactly once. Adding a fragment therefore means
 * picking an unused number for the right factory.
 */
package app.injection;

/**
 * Provides the injector factory of one fragment that the d-pad activity base injects (most of
 * them): FragmentInjectorFactory2 for the d-pad and shared screens, FragmentInjectorFactory3 for
 * the rest.
 * Each get() makes a new factory; the index is the one InjectorComponent gives each fragment's
 * provider.
 */
public final class ServiceProvider implements javax.inject.Provider {
    public final InjectorComponent component;
    /**
     * Read on every get(). Values 0 to 28 select a listed case, and any other value, including a
     * negative one, falls to the default.
     */
    public final int index;

    /**
     * Nothing is checked here; the index is only interpreted when get() runs.
     */
    public ServiceProvider(InjectorComponent component, int index) {
        this.component = component;
        this.index = index;
    }

    @Override
    public final Object get() {
        // Twenty-two of the thirty branches build FragmentInjectorFactory2 and eight build
        // FragmentInjectorFactory3. For example, index 9 gives FragmentInjectorFactory3 with 6 and
        // index 10 gives FragmentInjectorFactory2 with 5, so the provider index and the factory
        // number do not follow each other.
        switch (index) {
            case 0:
                return new FragmentInjectorFactory2(component.component, component.self, 6);
            case 1:
                return new FragmentInjectorFactory2(component.component, component.self, 0);
            case 2:
                return new FragmentInjectorFactory2(component.component, component.self, 16);
            case 3:
                return new FragmentInjectorFactory2(component.component, component.self, 1);
            case 4:
                return new FragmentInjectorFactory2(component.component, component.self, 12);
            case 5:
                return new FragmentInjectorFactory2(component.component, component.self, 13);
            case 6:
                return new FragmentInjectorFactory2(component.component, component.self, 14);
            case 7:
                return new FragmentInjectorFactory2(component.component, component.self, 7);
            case 8:
                return new FragmentInjectorFactory2(component.component, component.self, 19);
            case 9:
                return new FragmentInjectorFactory3(component.component, component.self, 6);
            case 10:
                return new FragmentInjectorFactory2(component.component, component.self, 5);
            case 11:
                return new FragmentInjectorFactory3(component.component, component.self, 0);
            case 12:
                return new FragmentInjectorFactory2(component.component, component.self, 20);
            case 13:
                return new FragmentInjectorFactory2(component.component, component.self, 17);
            case 14:
                return new FragmentInjectorFactory2(component.component, component.self, 26);
            case 15:
                return new FragmentInjectorFactory2(component.component, component.self, 24);
            case 16:
                return new FragmentInjectorFactory3(component.component, component.self, 2);
            case 17:
                return new FragmentInjectorFactory2(component.component, component.self, 22);
            case 18:
                return new FragmentInjectorFactory3(component.component, component.self, 7);
            case 19:
                return new FragmentInjectorFactory2(component.component, component.self, 23);
            case 20:
                return new FragmentInjectorFactory2(component.component, component.self, 18);
            case 21:
                return new FragmentInjectorFactory2(component.component, component.self, 10);
            case 22:
                return new FragmentInjectorFactory2(component.component, component.self, 25);
            case 23:
                return new FragmentInjectorFactory2(component.component, component.self, 21);
            case 24:
                return new FragmentInjectorFactory2(component.component, component.self, 29);
            case 25:
                return new FragmentInjectorFactory3(component.component, component.self, 8);
            case 26:
                return new FragmentInjectorFactory3(component.component, component.self, 5);
            case 27:
                return new FragmentInjectorFactory2(component.component, component.self, 28);
            case 28:
                return new FragmentInjectorFactory3(component.component, component.self, 4);
            // Reached for index 29 and for any other unlisted value, yielding
            // FragmentInjectorFactory3 with 1. An index outside 0 to 28 therefore still returns a
            // factory rather than throwing.
            default:
                return new FragmentInjectorFactory3(component.component, component.self, 1);
        }
    }
}
