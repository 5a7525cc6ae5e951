package app.injection;

import di.Provider;

/**
 * Provider that defers creating a tab child's injector factory until get() is called. There is one
 * instance per hosted fragment, and index tells them apart.
 */
public final class SwitchingProvider2 implements Provider {

    public final int index;
    public final TabFragmentComponent component;

    /**
     * @param component enclosing component
     * @param index     selects the fragment whose injector factory {@link #get()} creates
     */
    public SwitchingProvider2(TabFragmentComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    /**
     * the {@link #index} determines which injector factory is created by this invocation
     *
     * @return the injector factory for the selected fragment
     */
    @Override
    public final Object get() {
        // Each call returns a new factory. The last constructor argument follows its own
        // numbering, not index: case 0 passes 1 and case 1 passes 0, so the two cannot be swapped.
        switch (index) {
            case 0: // com.milalia.eptt.android.fragment.ContactListFragment
                return new FragmentInjectorFactoryB(component.appComponent, component.fragmentModule, component.self, 1);

            case 1: // com.milalia.eptt.android.fragment.ChannelListFragment
                return new FragmentInjectorFactoryB(component.appComponent, component.fragmentModule, component.self, 0);

            case 2: // com.milalia.eptt.android.fragment.MessagesListFragment
                return new FragmentInjectorFactoryB(component.appComponent, component.fragmentModule, component.self, 5);

            case 3: // com.milalia.eptt.android.fragment.RecentsListFragment
                return new FragmentInjectorFactoryB(component.appComponent, component.fragmentModule, component.self, 6);

            case 4: // com.milalia.eptt.android.fragment.GroupMembersFragment
                return new FragmentInjectorFactoryB(component.appComponent, component.fragmentModule, component.self, 3);

            case 5: // com.milalia.eptt.android.fragment.GroupListFragment
                return new FragmentInjectorFactoryB(component.appComponent, component.fragmentModule, component.self, 2);

            // Reached for index 6 and for any value outside 0 to 5, so an unexpected index yields
            // this factory instead of failing.
            default: // com.milalia.eptt.android.fragment.InCallScreenFragment
                return new FragmentInjectorFactoryB(component.appComponent, component.fragmentModule, component.self, 4);
        }
    }
}
