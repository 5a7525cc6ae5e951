/*
 * Creates the injector for one of seven tab fragment types, chosen by a fixed index. It uses the
 * AppComponent and a TabFragmentInjector2, so each returned injector is the variant that takes its
 * child-injector map from that tab injector. Every create call type-checks its argument with a
 * cast and builds a new injector object.
 */
package app.injection;

import com.milalia.eptt.android.fragment.ChannelListFragment;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.fragment.GroupListFragment;
import com.milalia.eptt.android.fragment.GroupMembersFragment;
import com.milalia.eptt.android.fragment.InCallScreenFragment;
import com.milalia.eptt.android.fragment.MessagesListFragment;
import com.milalia.eptt.android.fragment.RecentsListFragment;

public final class FragmentInjectorFactoryAlt implements dagger.android.AndroidInjector.Factory{
    /**
     * Set once by the constructor. Values 0 to 5 map to channel, contact, group, group-member,
     * in-call and message fragments, and anything else maps to recents.
     */
    public final int fragmentIndex;
    public final AppComponent component;
    public final TabFragmentInjector2 provider;

    /**
     * Keeps the component, the TabFragmentInjector2 and the index. The InjectorComponent argument
     * is not stored.
     */
    public FragmentInjectorFactoryAlt(AppComponent component2, InjectorComponent injectorComponent, TabFragmentInjector2 provider, int index) {
        this.fragmentIndex = index;
        this.component = component2;
        this.provider = provider;
    }

    @Override
    public dagger.android.AndroidInjector create(Object o) {
        // Example: index 4 casts o to InCallScreenFragment and returns an
        // InCallScreenFragmentInjector2. Index 6 or any value below 0 goes to the default branch.
        return switch (fragmentIndex) {
            case 0 -> {
                // The cast checks the argument's type, throwing ClassCastException on a mismatch.
                // Null passes and an injector is still returned.
                ChannelListFragment channelListFragment = (ChannelListFragment) o;
                yield new ChannelListFragmentInjectorAlt(this.component, this.provider);
            }
            case 1 -> {
                ContactListFragment contactListFragment = (ContactListFragment) o;
                yield new ContactListSecondaryInjector(this.component, this.provider);
            }
            case 2 -> {
                GroupListFragment groupListFragment = (GroupListFragment) o;
                yield new GroupListFragmentInjector2(this.component, this.provider);
            }
            case 3 -> {
                GroupMembersFragment groupMembersFragment = (GroupMembersFragment) o;
                yield new GroupMembersFragmentInjectorAlt(this.component, this.provider);
            }
            case 4 -> {
                InCallScreenFragment inCallScreenFragment = (InCallScreenFragment) o;
                yield new InCallScreenFragmentInjector2(this.component, this.provider);
            }
            case 5 -> {
                MessagesListFragment messagesListFragment = (MessagesListFragment) o;
                yield new MessagesListFragmentInjectorB(this.component, this.provider);
            }
            // Every index outside 0 to 5, negative values included, produces a
            // RecentsListFragmentInjector2.
            default -> {
                RecentsListFragment recentsListFragment = (RecentsListFragment) o;
                yield new RecentsListFragmentInjector2(this.component, this.provider);
            }
        };
    }
}
