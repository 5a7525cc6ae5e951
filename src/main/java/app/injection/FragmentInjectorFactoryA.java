/*
 * Chooses which fragment injector to build from an integer fixed at construction, handing each one
 * the AppComponent and TabFragmentInjector3 it holds.
 */
package app.injection;


public final class FragmentInjectorFactoryA implements dagger.android.AndroidInjector.Factory {
    /**
     * Selects the injector in create: 0 channel list, 1 contact list, 2 group list, 3 group
     * members, 4 in-call screen, 5 messages list, and any other value the recents list.
     */
    public final int type;

    public final AppComponent component;
    public final TabFragmentInjector3 provider;

    public FragmentInjectorFactoryA(AppComponent component, DpadPttActivityInjector subcomponentBuilder, TabFragmentInjector3 provider, int id) {
        this.type = id;
        this.component = component;
        this.provider = provider;
    }

    /**
     * Each call returns a new injector. For example, type 4 gives an InCallScreenFragmentInjector,
     * while type 6 or -1 falls through the switch to the recents injector below.
     */
    @Override
    public final dagger.android.AndroidInjector  create(/*Fragment*/ Object fragment) {
        switch (type) {
            case 0:
                return new ChannelListFragmentInjectorA(this.component, this.provider);
            case 1:
                return new ContactListTertiaryInjector(this.component, this.provider);
            case 2:
                return new GroupListFragmentInjectorC(this.component, this.provider);
            case 3:
                return new GroupMembersFragmentInjector1(this.component, this.provider);
            case 4:
                return new InCallScreenFragmentInjector(this.component, this.provider);
            case 5:
                return new MessagesListFragmentInjectorC(this.component, this.provider);
        }
        return new RecentsListFragmentInjector(this.component, this.provider);
    }
}
