/*
 * Turns the index given at construction into a freshly constructed object on each get call.
 * Indices 0 to 21 mostly yield a ViewInjectorFactory bound to the component's self reference and a
 * number. Indices 1, 2 and 13 yield an UnsupportedInjectorFactory instead. From 22 upward the
 * results are SwitchingProvider objects, except at 24.
 */
package app.injection;

public final class ExtraServiceProvider implements javax.inject.Provider {
    public final AppComponent component;
    /**
     * Chooses the branch; the number passed on differs from it, so for example index 4 gives
     * ViewInjectorFactory(self, 14).
     */
    public final int index;

    public ExtraServiceProvider(AppComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final Object get() {
        // self is read before the switch on every call, even for branches that never use it.
        AppComponent singleton = component.self;
        switch (index) {
            case 0:
                return new ViewInjectorFactory(singleton, 2);
            case 1:
                return new UnsupportedInjectorFactory(23);
            case 2:
                return new UnsupportedInjectorFactory(9);
            case 3:
                return new ViewInjectorFactory(singleton, 9);
            case 4:
                return new ViewInjectorFactory(singleton, 14);
            case 5:
                return new ViewInjectorFactory(singleton, 8);
            case 6:
                return new ViewInjectorFactory(singleton, 7);
            case 7:
                return new ViewInjectorFactory(singleton, 19);
            case 8:
                return new ViewInjectorFactory(singleton, 15);
            case 9:
                return new ViewInjectorFactory(singleton, 12);
            case 10:
                return new ViewInjectorFactory(singleton, 13);
            case 11:
                return new ViewInjectorFactory(singleton, 6);
            case 12:
                return new ViewInjectorFactory(singleton, 10);
            case 13:
                return new UnsupportedInjectorFactory(10);
            case 14:
                return new ViewInjectorFactory(singleton, 4);
            case 15:
                return new ViewInjectorFactory(singleton, 20);
            case 16:
                return new ViewInjectorFactory(singleton, 5);
            case 17:
                return new ViewInjectorFactory(singleton, 16);
            case 18:
                return new ViewInjectorFactory(singleton, 17);
            case 19:
                return new ViewInjectorFactory(singleton, 18);
            case 20:
                return new ViewInjectorFactory(singleton, 11);
            case 21:
                return new ViewInjectorFactory(singleton, 25);
            case 22:
                return new SwitchingProvider(10);
            case 23:
                return new SwitchingProvider(11);
            case 24:
                // Index 24 is the one gap in the SwitchingProvider run from 22 upward and returns
                // UnsupportedInjectorFactory(11).
                return new UnsupportedInjectorFactory(11);
            case 25:
                return new SwitchingProvider(12);
            case 26:
                return new SwitchingProvider(13);
            case 27:
                return new SwitchingProvider(14);
            case 28:
                return new SwitchingProvider(15);
            default:
                // Any index above 28 or below 0 reaches here and gets SwitchingProvider(16).
                return new SwitchingProvider(16);
        }
    }
}
