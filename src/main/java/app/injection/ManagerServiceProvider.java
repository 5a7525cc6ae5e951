/*
 * Returns a new object chosen by a fixed index on each get call. Most results are
 * SwitchingProvider instances and a few are UnsupportedInjectorFactory ones. Index 9 yields a
 * ViewInjectorFactory bound to the component's self reference.
 */
package app.injection;

public final class ManagerServiceProvider implements javax.inject.Provider {
    public final AppComponent component;
    public final int index;

    public ManagerServiceProvider(AppComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final Object get() {
        // Only index 9 uses self.
        AppComponent singleton = component.self;
        switch (index) {
            case 0:
                // The numbers do not follow the case order: index 0 maps to SwitchingProvider(17),
                // while 1 maps to 2.
                return new SwitchingProvider(17);
            case 1:
                return new SwitchingProvider(2);
            case 2:
                return new SwitchingProvider(3);
            case 3:
                return new SwitchingProvider(4);
            case 4:
                return new SwitchingProvider(5);
            case 5:
                return new UnsupportedInjectorFactory(12);
            case 6:
                return new SwitchingProvider(6);
            case 7:
                return new SwitchingProvider(7);
            case 8:
                return new SwitchingProvider(8);
            case 9:
                return new ViewInjectorFactory(singleton, 24);
            case 10:
                return new SwitchingProvider(9);
            case 11:
                return new UnsupportedInjectorFactory(13);
            case 12:
                return new UnsupportedInjectorFactory(14);
            default:
                // Indices of 13 and up, or negative ones, all get UnsupportedInjectorFactory(15).
                return new UnsupportedInjectorFactory(15);
        }
    }
}
