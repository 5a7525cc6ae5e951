/*
 * Hands out fragment injector factories for a PttActivityInjector, one per index. The index fixed
 * at construction picks a switch case. Each get then builds a MainFragmentInjectorFactory from the
 * injector's appComponent and self fields plus a remapped type number. Because those fields are
 * read at call time, a get passes along whatever values they hold at that moment.
 */
package app.injection;

import di.Provider;

/**
 * Provides the fragment injector factories of a PttActivityInjector, selected by index.
 */
public final class ScopedProvider implements Provider {

    /**
     * Its appComponent and self are read on each get call, not captured at construction.
     */
    public final PttActivityInjector component2;

    /**
     * Set once at construction. Values 0 to 20 choose their own case, and every other value falls
     * to the default.
     */
    public final int idx;

    /**
     * Parameters arrive as component then pos, but idx is assigned first; the order has no effect
     * because neither assignment reads the other.
     */
    public ScopedProvider(PttActivityInjector component, int pos) {
        idx = pos;
        component2 = component;
    }

    /**
     * Each call builds a new MainFragmentInjectorFactory and remaps the index, for example 0 to 20, 1 to 6 and 17
     * to 0. Over indexes 0 to 21 the third arguments cover 0 to 21 exactly once, so no two indexes
     * share a value.
     */
    @Override
    public Object get() {
        // Worked case: idx 3 yields type 8 and idx 16 yields type 3, so the order of the indexes
        // does not follow the order of the types.
        switch (idx) {
            case 0:
                // The same two injector fields are passed in every case, and only the third
                // argument varies.
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 20);
            case 1:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 6);
            case 2:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 1);
            case 3:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 8);
            case 4:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 4);
            case 5:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 12);
            case 6:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 21);
            case 7:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 18);
            case 8:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 11);
            case 9:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 17);
            case 10:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 2);
            case 11:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 14);
            case 12:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 16);
            case 13:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 10);
            case 14:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 19);
            case 15:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 13);
            case 16:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 3);
            case 17:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 0);
            case 18:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 9);
            case 19:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 7);
            case 20:
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 15);
            default:
                // Reached by index 21 and by any larger or negative index. All of these yield type
                // 5, so they collide with index 21.
                return new MainFragmentInjectorFactory(this.component2.appComponent, this.component2.self, 5);
        }
    }
}
