/*
 * Maps an integer index, fixed at construction, to a newly built object. get switches on the index
 * and returns one of three kinds: an UnsupportedInjectorFactory tagged with a number, a
 * ViewInjectorFactory bound to the component's self reference and a number, or a SwitchingProvider
 * with a number. Nothing is cached, so every get call constructs a fresh object.
 */
package app.injection;

public final class CoreServiceProvider implements javax.inject.Provider {
    public final AppComponent component;
    /**
     * Selects the switch branch. Case labels and the numbers passed on are unrelated; for example,
     * index 9 yields ViewInjectorFactory(self, 21).
     */
    public final int index;

    public CoreServiceProvider(AppComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final Object get() {
        // self is read on every call but passed only to the ViewInjectorFactory branches; the
        // other branches ignore it.
        AppComponent singleton = component.self;
        switch (index) {
            case 0:
                return new UnsupportedInjectorFactory(0);
            case 1:
                return new UnsupportedInjectorFactory(1);
            case 2:
                return new UnsupportedInjectorFactory(2);
            case 3:
                return new UnsupportedInjectorFactory(3);
            case 4:
                return new UnsupportedInjectorFactory(4);
            case 5:
                return new UnsupportedInjectorFactory(5);
            case 6:
                return new UnsupportedInjectorFactory(6);
            case 7:
                return new ViewInjectorFactory(singleton, 0);
            case 8:
                return new UnsupportedInjectorFactory(7);
            case 9:
                return new ViewInjectorFactory(singleton, 21);
            case 10:
                return new ViewInjectorFactory(singleton, 1);
            case 11:
                return new ViewInjectorFactory(singleton, 23);
            case 12:
                return new ViewInjectorFactory(singleton, 22);
            case 13:
                return new ViewInjectorFactory(singleton, 3);
            case 14:
                return new UnsupportedInjectorFactory(24);
            case 15:
                return new UnsupportedInjectorFactory(25);
            case 16:
                return new UnsupportedInjectorFactory(26);
            case 17:
                return new UnsupportedInjectorFactory(27);
            case 18:
                return new UnsupportedInjectorFactory(28);
            case 19:
                return new UnsupportedInjectorFactory(29);
            case 20:
                // Indices 20 and 22 are the only ones here that yield a SwitchingProvider, with
                // arguments 0 and 1.
                return new SwitchingProvider(0);
            case 21:
                return new UnsupportedInjectorFactory(8);
            case 22:
                return new SwitchingProvider(1);
            case 23:
                return new UnsupportedInjectorFactory(16);
            case 24:
                return new UnsupportedInjectorFactory(17);
            case 25:
                return new UnsupportedInjectorFactory(18);
            case 26:
                return new UnsupportedInjectorFactory(19);
            case 27:
                return new UnsupportedInjectorFactory(20);
            case 28:
                return new UnsupportedInjectorFactory(21);
            // Any index outside 0 to 28, negatives included, lands here and gets
            // UnsupportedInjectorFactory(22), while index 28 gives 21.
            default:
                return new UnsupportedInjectorFactory(22);
        }
    }
}
