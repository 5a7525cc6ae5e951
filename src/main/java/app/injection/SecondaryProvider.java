package app.injection;

/**
 * Provides the injector factory of the d-pad activity base's remaining fragments (the d-pad
 * list and call screens, the permission list and the message export).
 * Each get() makes a new factory; the index is the one InjectorComponent gives each fragment's
 * provider.
 */
public final class SecondaryProvider implements javax.inject.Provider {
    public final InjectorComponent component;
    public final int index;

    public SecondaryProvider(InjectorComponent component, int index) {
        this.component = component;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                return new FragmentInjectorFactory3(component.component, component.self, 3);
            case 1:
                return new FragmentInjectorFactory2(component.component, component.self, 27);
            case 2:
                return new FragmentInjectorFactory2(component.component, component.self, 4);
            case 3:
                return new FragmentInjectorFactory2(component.component, component.self, 3);
            case 4:
                return new FragmentInjectorFactory2(component.component, component.self, 15);
            case 5:
                return new FragmentInjectorFactory2(component.component, component.self, 11);
            case 6:
                return new FragmentInjectorFactory2(component.component, component.self, 8);
            case 7:
                return new FragmentInjectorFactory2(component.component, component.self, 9);
            default:
                return new FragmentInjectorFactory2(component.component, component.self, 2);
        }
    }
}
