/*
 * Chooses which fragment injector to build from an integer fixed at construction, handing each one
 * the AppComponent and TabFragmentComponent it holds.
 */
package app.injection;


public final class FragmentInjectorFactoryB implements dagger.android.AndroidInjector.Factory {
    /**
     * Selects the injector in create: 0 channel list, 1 contact list, 2 group list, 3 group
     * members, 4 in-call screen, 5 messages list, and any other value the recents list.
     */
    public final int type;

    public final AppComponent component;
    public final TabFragmentComponent provider;

    public FragmentInjectorFactoryB(AppComponent component, FragmentInjectorRegistry subcomponentBuilder, TabFragmentComponent provider, int id) {
        this.type = id;
        this.component = component;
        this.provider = provider;
    }

    /**
     * Each call returns a new injector. For example, type 0 gives a ChannelListFragmentInjectorB,
     * while type 9 or a negative value falls through to RecentsListFragmentAltInjector.
     */
    @Override
    public final dagger.android.AndroidInjector  create(/*Fragment*/ Object fragment) {
        switch (type) {
            case 0:
                return new ChannelListFragmentInjectorB(this.component, this.provider);
            case 1:
                return new ContactListFragmentInjector(this.component, this.provider);
            case 2:
                return new GroupListFragmentInjector3(this.component, this.provider);
            case 3:
                return new GroupMembersFragmentInjector2(this.component, this.provider);
            case 4:
                return new InCallScreenFragmentAltInjector(this.component, this.provider);
            case 5:
                return new MessagesListFragmentInjector(this.component, this.provider);
        }
        return new RecentsListFragmentAltInjector(this.component, this.provider);
    }
}
