/*
 * Turns four stored values and a kind code into one callback: the argument passed to invoke is the
 * listener or model, and the kind decides how target, owner, source and menu are cast and used.
 * Kinds 0, 1, 4 and 5 fill a contact context menu from the pressed contact, the other selected
 * contacts and whether the row is a search result. Kinds 3, 6 and 7 do the same for channel and
 * group rows, kind 2 fills a header and reapplies configuration, and any other kind sets up a menu
 * item. Each cast must match what the creator stored, or invoke throws ClassCastException.
 */
package app.contactlist

import androidx.recyclerview.widget.RecyclerView
import android.view.ContextMenu
import android.widget.TextView
import app.channellist.adapter.ContactViewHolder2
import app.channellist.adapter.ChannelActionListener
import app.channellist.adapter.ChannelListAdapter as ChannelRecyclerAdapter
import app.channellist.adapter.ContactRecyclerAdapter
import app.channellist.adapter.ContextMenuHolder
import app.channellist.adapter.ContextMenuViewHolder
import app.channellist.adapter.ContactMenuViewHolder
import app.channellist.adapter.GroupEntryHolder
import app.channellist.adapter.GroupListScope
import app.contactlist.ContactListAdapter as DpadContactListAdapter
import com.milalia.eptt.android.viewmodel.MessageListViewModel
import app.channels.HeaderState
import app.contacts.ChannelItem2
import app.contacts.ContactItem
import app.contacts.EntryItem
import app.contextmenu.MenuPredicatesKt
import app.core.CommonUseCase
import app.menu.MenuItem2
import app.telemetry.ViewUtils
import com.milalia.eptt.android.R
import com.milalia.eptt.android.adapter.`ChannelListAdapter$ViewType`
import com.milalia.eptt.android.adapter.`ContactListAdapter$ViewType`
import com.milalia.eptt.android.adapter.GroupListAdapter
import com.milalia.eptt.android.adapter.GroupListAdapter as GroupRecyclerAdapter
import com.milalia.eptt.android.appswitcher.SettingDefinedAppSwitcher
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment
import com.milalia.eptt.android.fragment.ContactListFragment
import com.milalia.eptt.android.fragment.GroupListFragment
import com.milalia.eptt.android.fragment.TabFragment
import com.milalia.eptt.core.common.ContactList

/** Context-menu and header callbacks; [kind] selects which one runs. */
class ContactMenuAction : (Any?) -> Unit {
    /**
     * Picks the branch in invoke; the second constructor always sets 5, the others take it from
     * the caller, and any value outside 0 to 7 reaches the menu-item branch.
     */
    val kind: Int
    /**
     * The four slots are untyped and their meaning depends on kind; in the header kind, for
     * instance, target, owner and menu all hold TextViews and source holds the tab screen.
     */
    val menu: Any?
    val target: Any?
    val owner: Any?
    val source: Any?

    constructor(menu: ContextMenu?, target: Any?, owner: RecyclerView.Adapter<*>, source: RecyclerView.ViewHolder, kind: Int) {
        // This typed form takes the slots as menu, target, owner, source, while the untyped
        // constructor below takes target, owner, source, menu, so arguments written there in this
        // order still compile but hit the wrong casts in invoke.
        this.kind = kind
        this.menu = menu
        this.target = target
        this.owner = owner
        this.source = source
    }

    /**
     * Typed form for kind 5 only; the entry may be null, in which case invoke adds nothing to the
     * menu.
     */
    constructor(entry: ContactList.Entry?, menu: ContextMenu?, owner: ContactRecyclerAdapter, source: ContactViewHolder2) {
        kind = 5
        target = entry
        this.menu = menu
        this.owner = owner
        this.source = source
    }

    /**
     * Untyped form used by view holders, for example ContactViewHolder passes (item, adapter,
     * itself, menu, 0); nothing is checked until invoke casts each slot.
     */
    constructor(target: Any?, owner: Any?, source: Any?, menu: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.owner = owner
        this.source = source
        this.menu = menu
    }

    /**
     * option is the receiver supplied when the callback is delivered, and its expected type
     * changes with kind.
     */
    override fun invoke(option: Any?) {
        when (kind) {
            0 -> {
                val dbAction = option as DpadContactObserver
                val contactItem = target as ContactItem
                val contactViewHolder = source as ContactViewHolder

                // The view type at the holder's current adapter position tells whether the pressed
                // row is a search result.
                val position = contactViewHolder.bindingAdapterPosition
                val contactRecyclerAdapter = owner as DpadContactListAdapter
                val isSearchResult = contactRecyclerAdapter.getItemViewType(position) == `ContactListAdapter$ViewType`.SEARCH_RESULT.ordinal

                val selectedContactEntry = contactItem.entry
                // Other selections leave out the pressed contact by id: with A and B selected and
                // B pressed, the list passed on is [A]; with nothing selected it is empty.
                val selectedContactItems = contactRecyclerAdapter.items.filter { it.selected && (it.entry.id != selectedContactEntry.id) }
                val selectedContactEntries = selectedContactItems.map { it.entry }
                val selectedContactList = selectedContactEntries.toCollection(ArrayList())
                val fragment = dbAction as DpadContactFragment
                val contextMenu = menu as ContextMenu?
                if (contextMenu != null) {
                    // Kinds 0 and 1 pass the fragment's extendedMenu tunable, while kinds 4 and 5
                    // pass false; with no menu nothing is added.
                    fragment.menuHandler.populateMenu(contextMenu, selectedContactEntry, selectedContactList, isSearchResult, fragment.uiTunables.extendedMenu)
                }
            }

            // Same steps as kind 0, but the pressed row is held by a SearchResultHolder.
            1 -> {
                val dbAction = option as DpadContactObserver
                val contactItem = target as ContactItem
                val searchResultHolder = source as SearchResultHolder

                val position = searchResultHolder.bindingAdapterPosition
                val contactRecyclerAdapter = owner as DpadContactListAdapter
                val isSearchResult = contactRecyclerAdapter.getItemViewType(position) == `ContactListAdapter$ViewType`.SEARCH_RESULT.ordinal

                val selectedContactEntry = contactItem.entry
                val selectedContactItems = contactRecyclerAdapter.items.filter { it.selected && (it.entry.id != selectedContactEntry.id) }
                val selectedContactEntries = selectedContactItems.map { it.entry }
                val selectedContactList = selectedContactEntries.toCollection(ArrayList())
                val fragment = dbAction as DpadContactFragment
                val contextMenu = menu as ContextMenu?
                if (contextMenu != null) {
                    fragment.menuHandler.populateMenu(contextMenu, selectedContactEntry, selectedContactList, isSearchResult, fragment.uiTunables.extendedMenu)
                }
            }
            2 -> {
                // Header kind: target is the title view, owner the customer line, menu the
                // department line and source the tab screen.
                val headerState = option as HeaderState
                val headerTitleView = target as TextView
                val computedDisplayName = headerState.displayName
                headerTitleView.setText(computedDisplayName)

                val headerSubView = owner as TextView
                val customerName = headerState.customerName
                headerSubView.text = customerName

                val headerDepartName = headerState.departName
                val departView = menu as TextView
                // The department line shows only when it differs from the customer name ignoring
                // case, so "North" and "NORTH" hide it while "North" and "South" show it.
                if (!customerName.equals(headerDepartName, ignoreCase = true)) {
                    ViewUtils.setVisible(departView, true)
                    departView.text = headerDepartName
                } else {
                    ViewUtils.setVisible(departView, false)
                }

                val tabFragment = source as TabFragment
                // Applies the current configuration, then pushes its app-switcher setting, if
                // present, into the switcher; the cast expects a SettingDefinedAppSwitcher.
                val configuration = tabFragment.tabViewModel.commonUseCase.configurationStore.current()
                BaseFragment.applyConfiguration(tabFragment.commonUseCase, configuration)
                val appSwitcher = configuration?.appSwitcher
                if (appSwitcher != null) {
                    val use = appSwitcher.use
                    (tabFragment.tabViewModel.commonUseCase.appSwitcher as SettingDefinedAppSwitcher).setSetting(use)
                }
                // The lock flag falls back to true when there is no configuration or it has no
                // lockSplitScreenSlider setting.
                tabFragment.landscapeManager.setUp(tabFragment, tabFragment.orientationManager.isLandscape(), tabFragment.commonUseCase.configurationStore.current()?.lockSplitScreenSlider?.use ?: true)
            }
            3 -> {
                val channelActionListener = option as ChannelActionListener
                val contextMenuViewHolder = source as ContextMenuViewHolder
                val position = contextMenuViewHolder.bindingAdapterPosition
                // For channel rows the listener builds the menu itself; the view type is compared
                // with the channel adapter's own enum.
                val isSearchResult = (owner as ChannelRecyclerAdapter).getItemViewType(position) == `ChannelListAdapter$ViewType`.SEARCH_RESULT.ordinal
                channelActionListener.onChannelContextMenu(menu as ContextMenu?, target as ChannelItem2, isSearchResult)
            }
            4 -> {
                // The listener is the contact list screen (cast below), as in kind 5.
                val model = option
                val contactItem = target as ContactItem
                val contactRecyclerAdapter = owner as ContactRecyclerAdapter
                // Unlike kinds 0, 1 and 5, the pressed contact is not removed here, so if it is
                // selected it also appears in this list.
                val selectedContactItems = contactRecyclerAdapter.items.filter { (it.selected) }
                val selectedContactEntries = selectedContactItems.mapTo(ArrayList()) { it.entry }

                val contextMenuViewHolder = source as ContactMenuViewHolder
                val position = contextMenuViewHolder.bindingAdapterPosition
                val isSearchResult = contactRecyclerAdapter.getItemViewType(position) == `ContactListAdapter$ViewType`.SEARCH_RESULT.ordinal
                val fragment = model as ContactListFragment
                val contactEntry = contactItem.entry
                val contextMenu = menu as ContextMenu?
                if (contextMenu != null) {
                    fragment.menuHandler.populateMenu(contextMenu, contactEntry, selectedContactEntries, isSearchResult, false)
                }
            }
            5 -> {
                // The listener is the contact list screen (cast below); it was cast to
                // MessageListViewModel first, which threw on every long press.
                val model = option
                // A null entry skips the whole branch, leaving the menu untouched.
                val contactEntry = target as ContactList.Entry?
                if (contactEntry != null) {
                    val selectedContactEntry = contactEntry
                    val contactRecyclerAdapter = owner as ContactRecyclerAdapter
                    val selectedContactItems = contactRecyclerAdapter.items.filter { it.selected && (it.entry.id != selectedContactEntry.id) }
                    val selectedContactEntries = selectedContactItems.map { it.entry }
                    val selectedContactList = ArrayList(selectedContactEntries)

                    val callEndedEvent = source as ContactViewHolder2
                    val position = callEndedEvent.bindingAdapterPosition
                    val isSearchResult = contactRecyclerAdapter.getItemViewType(position) == `ContactListAdapter$ViewType`.SEARCH_RESULT.ordinal
                    val fragment = model as ContactListFragment
                    val contextMenu = menu as ContextMenu?
                    if (contextMenu != null) {
                        fragment.menuHandler.populateMenu(contextMenu, selectedContactEntry, selectedContactList, isSearchResult, false)
                    }
                }
            }


            6 -> {
                val groupListScope = option as GroupListScope
                val selectedGroup = (target as EntryItem).entry
                val contextMenuHolder = source as ContextMenuHolder
                val position = contextMenuHolder.bindingAdapterPosition
                // Groups compare against GroupListAdapter's view-type enum; kinds 6 and 7 differ
                // only in the holder type they cast source to.
                val isSearchResult = (owner as GroupRecyclerAdapter).getItemViewType(position) == GroupListAdapter.ViewType.SEARCH_RESULT.ordinal
                (groupListScope as GroupListFragment).populateContextMenu(menu as ContextMenu?, selectedGroup, isSearchResult)
            }

            7 -> {
                val groupListScope = option as GroupListScope
                val selectedGroup = (target as EntryItem).entry
                val groupEntryHolder = source as GroupEntryHolder
                val position = groupEntryHolder.bindingAdapterPosition
                val isSearchResult = (owner as GroupRecyclerAdapter).getItemViewType(position) == GroupListAdapter.ViewType.SEARCH_RESULT.ordinal
                (groupListScope as GroupListFragment).populateContextMenu(menu as ContextMenu?, selectedGroup, isSearchResult)
            }

            else -> {
                // Here the slots hold a contact, the other selected contacts, the common use case
                // and the channel use case; the item gets a fixed id and title, then its
                // visibility is computed.
                val menuItem2 = option as MenuItem2
                menuItem2.id = R.id.contextmenu_to_channel
                menuItem2.titleRes = 2131886177
                val contact = target as ContactList.Entry
                val otherSelections = owner as ArrayList<ContactList.Entry>
                val common = source as CommonUseCase
                val channels = menu as ChannelListUseCase
                // Visible only if the contact can be sent to a channel with the other selections
                // and, when feature 23 is on, the channel list does not already contain it; with
                // the feature on and the contact already present, the item is hidden.
                menuItem2.visible = MenuPredicatesKt.canSendToChannel(contact, otherSelections) && (!common.hasFeature(23) || !channels.containsContact(contact))
            }
        }
    }
}
