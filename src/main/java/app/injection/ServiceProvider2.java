/*
 * Serves as a provider whose get() returns a FragmentInjectorFactoryA built from a
 * TabFragmentInjector3's app component, fragment component and self reference, with the factory
 * index chosen by this provider's id.
 */
package app.injection;

/**
 * Creates a new FragmentInjectorFactoryA on each get() call. Nothing is cached, so repeated calls
 * return distinct objects.
 */
public final class ServiceProvider2 implements javax.inject.Provider {
    /**
     * Not passed through unchanged: id 0 gives index 1, 1 gives 0, 2 gives 5, 3 gives 6, 4 gives
     * 3, 5 gives 2, and any other id gives 4.
     */
    public final int id;

    public final TabFragmentInjector3 factoryComponent;

    public ServiceProvider2(TabFragmentInjector3 factoryComponent, int id) {
        this.id = id;
        this.factoryComponent = factoryComponent;
    }

    @Override
    public final Object get() {
        return provideServiceProvider(id);
    }

    /**
     * The parameter shadows the field, but get() always passes the field, so the two values are
     * the same.
     */
    private Object provideServiceProvider(int id) {
        switch (id) {
            case 0: {
                return new FragmentInjectorFactoryA(factoryComponent.appComponent, factoryComponent.fragmentComponent, factoryComponent.self, 1);
            }

            case 1: {
                return new FragmentInjectorFactoryA(factoryComponent.appComponent, factoryComponent.fragmentComponent, factoryComponent.self, 0);
            }

            case 2: {
                return new FragmentInjectorFactoryA(factoryComponent.appComponent, factoryComponent.fragmentComponent, factoryComponent.self, 5);
            }

            case 3: {
                return new FragmentInjectorFactoryA(factoryComponent.appComponent, factoryComponent.fragmentComponent, factoryComponent.self, 6);
            }

            case 4: {
                return new FragmentInjectorFactoryA(factoryComponent.appComponent, factoryComponent.fragmentComponent, factoryComponent.self, 3);
            }

            case 5: {
                return new FragmentInjectorFactoryA(factoryComponent.appComponent, factoryComponent.fragmentComponent, factoryComponent.self, 2);
            }

            // Covers id 6 and any out-of-range value such as 42 or -1, so an unknown id maps to
            // index 4 instead of raising an error here.
            default: {
                return new FragmentInjectorFactoryA(factoryComponent.appComponent, factoryComponent.fragmentComponent, factoryComponent.self, 4);
            }
        }
    }
}
