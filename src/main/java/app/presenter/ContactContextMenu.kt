package app.presenter

import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import app.contextmenu.MenuRootBuilder
import app.menu.MenuBuilder
import app.core.CallManagerUseCase
import app.core.CommonUseCase
import app.talnedor.helpers.FragmentNavigator
import listeners.ListenerList
import com.milalia.eptt.android.R
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.android.domain.DefaultCalleeUseCase
import com.milalia.eptt.android.domain.DialogUseCase
import com.milalia.eptt.android.domain.channels.ChannelListUseCase
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.jcommon.Debugger

/**
 * Holds the contact and extra selections captured by populateMenu so handleMenuItem acts on them;
 * populateMenu must run first, or actions target an empty Entry.
 */
class ContactContextMenu(
    val common: CommonUseCase,
    val contactListUseCase: ContactListUseCase,
    val channels: ChannelListUseCase,
    val defaultCallee: DefaultCalleeUseCase,
    val callManager: CallManagerUseCase,
    val ucDialog: DialogUseCase,
) {
    val fragmentListeners = ListenerList<ContactFragmentListener>()
    internal val contactListeners = ListenerList<ContactListListener>()

    private var selectedContact = ContactList.Entry()
    private var otherSelections = arrayListOf<ContactList.Entry>()

    fun handleMenuItem(item: MenuItem) {
        val cmitem = item.title
        Debugger.i("COLMH", "contextMenuSelected itemTitle=$cmitem otherSelectionsSize=${otherSelections.size}")

        when (item.itemId) {
            // ContactMenuAction's "Alert call" item: this branch's adhoc call of type 1 is the alert
            // call, as the member menu's alert call (originateGroupListMemberAdhocCall(1, ...)); its
            // id reached no branch.
            R.id.contextmenu_to_channel,
            R.id.menu_item_contact_call -> {
                CallManagerUseCase.originateContactCall(selectedContact)
                return
            }
            // The block item's id as FavoriteMenuItem sets it (this branch read it under another name),
            // and ContactMenuItems' item (id 0: feature key 22, the block's, titled unblock for a
            // blocked contact, which this branch unblocks at once; it reached no branch).
            R.id.menu_contact_block, R.id.menu_contact_remove -> {
                // A blocked contact is handled at once, while blocking goes through a confirmation
                // dialog.
                if (selectedContact.blocked) {
                    ContactListUseCase.setDndState(selectedContact)
                } else {
                    ucDialog.showContactBlockDialog(selectedContact, true)
                }
                return
            }
            R.id.menu_item_manage_favorite -> {
                fragmentListeners.notify {
                    // Every fragment listener must be a DpadContactFragment, or this cast throws.
                    val fragment = it as DpadContactFragment
                    val contact = selectedContact
                    Debugger.i(
                        "DCOF",
                        "setFavorite setting favorite contact as ${contact.username}",
                    )
                    // The toast shows only while the fragment has an activity; the favorite still
                    // toggles without one.
                    fragment.activity?.let {
                        FragmentNavigator.showToastIfStarted(
                            it,
                            fragment.getString(
                                if (contact.favorite) {
                                    R.string.favorite_removed
                                } else {
                                    R.string.favorite_added
                                },
                            ),
                            0,
                        )
                    }
                    fragment.contactListViewModel.setFavoriteContact(
                        contact,
                        !contact.favorite,
                    )
                }
                return
            }
            // ContactMenuItems' add (channel mode, feature key 4, the contact has no channel yet)
            // and edit (the contact has one) put the contact on the channel list and take it off;
            // their ids reached no branch.
            R.id.menu_contact_add,
            R.id.menu_item_channel_add -> {
                channels.addToChannelList(selectedContact)
                return
            }
            R.id.menu_channel_edit,
            R.id.menu_item_channel_remove -> {
                channels.removeFromChannelList(
                    selectedContact,
                    true,
                )
                return
            }
            // ContactCallMenuItem's item 0 (enabled while the contact is not the default callee):
            // this branch makes it the default callee (its id reached no branch).
            R.id.menu_group_call,
            R.id.menu_item_default_callee -> {
                // The old callee is read before it is overwritten so its row can be refreshed too;
                // it is null when none was set.
                val oldDefaultCallee = DefaultCalleeUseCase.getDefaultContact()
                defaultCallee.setDefaultCallee(selectedContact)
                synchronized(contactListeners) {
                    for (l in contactListeners.listeners) {
                        l.onContactUpdated(selectedContact)
                    }
                }
                oldDefaultCallee?.let { old ->
                    synchronized(contactListeners) {
                        for (l in contactListeners.listeners) {
                            l.onContactUpdated(old)
                        }
                    }
                }
                return
            }
            // ContactCallMenuItem's item 1 (enabled while the contact is the default callee): this
            // branch clears the default callee (its id reached no branch).
            R.id.menu_group_map,
            R.id.menu_item_default_callee_reset -> {
                defaultCallee.setDefaultCallee(null)
                // Only the selected contact is refreshed here, as no previous callee is read.
                synchronized(contactListeners) {
                    for (l in contactListeners.listeners) {
                        l.onContactUpdated(selectedContact)
                    }
                }
                return
            }
            R.id.menu_item_contact_delete -> {
                synchronized(contactListeners) {
                    for (l in contactListeners.listeners) {
                        l.onContactRemoved(selectedContact)
                    }
                }
                return
            }
            // WidgetLambda's "Voice call" item (offered for a contact with a valid phone number):
            // this branch's listeners call the contact's number (its id reached no branch).
            R.id.context_call_number,
            R.id.menu_item_contact_select -> {
                synchronized(contactListeners) {
                    for (l in contactListeners.listeners) {
                        l.onContactSelected(selectedContact)
                    }
                }
                return
            }
            // The show-on-map item's id as ContactSelectionMenu sets it (its title "Send my location";
            // this branch read it under another name): it checks the contact and the other
            // selections for a position (isLocationIdle) as this branch's map does.
            R.id.menu_group_send_location -> {
                contactListeners.notify {
                    // the clicked contact joins the other selections unless it is already among them
                    if (otherSelections.none { it.id == selectedContact.id }) {
                        otherSelections.add(selectedContact)
                    }
                    it.onContactsFiltered(otherSelections)
                }
                return
            }
            // The "Send message" item's id (DispatchLambda kind 2, 2131297159; this branch read it
            // under another name): the compose screen for the contacts.
            R.id.context_message -> {
                contactListeners.notify {
                    // the clicked contact joins the other selections unless it is already among them
                    if (otherSelections.none { it.id == selectedContact.id }) {
                        otherSelections.add(selectedContact)
                    }
                    it.onContactListChanged(otherSelections)
                }
                return
            }
            2131297033 -> {
                // the clicked contact joins the other selections unless it is already among them
                if (otherSelections.none { it.id == selectedContact.id }) {
                    otherSelections.add(selectedContact)
                }
                synchronized(contactListeners) {
                    for (l in contactListeners.listeners) {
                        // Each listener gets its own array copy, so changes to otherSelections
                        // later do not reach it.
                        l.onContactsLoaded(otherSelections.toTypedArray())
                    }
                }
                return
            }
            R.id.menu_item_contact_list -> {
                synchronized(fragmentListeners) {
                    for (l in fragmentListeners.listeners) {
                        (l as DpadContactFragment).addContact(selectedContact)
                    }
                }
                return
            }
        }
    }

    fun populateMenu(
        menu: ContextMenu,
        contact: ContactList.Entry,
        others: ArrayList<ContactList.Entry>,
        iamReg: Boolean,
        contactListReady: Boolean,
    ) {
        Debugger.i("COLMH", "contact=$contact,others=${otherSelections.size}")

        selectedContact = contact
        // This keeps the caller's list itself, so the filter, edit and choose actions add the
        // clicked contact to the caller's list too.
        otherSelections = others
        val root = MenuBuilder.root(
            MenuRootBuilder(
                common,
                iamReg,
                contactListReady,
                contact,
                others,
                channels,
                defaultCallee,
            ),
        )

        // Disabled items are left out, and every added item goes into group 1 in the order root
        // lists them.
        root.items.filter { it.enabled }.forEach { item ->
            menu.add(1, item.id, Menu.NONE, item.title)
        }

        // Listeners refresh the contact after the menu is built.
        synchronized(contactListeners) {
            for (l in contactListeners.listeners) {
                l.onContactUpdated(contact)
            }
        }
    }
}
