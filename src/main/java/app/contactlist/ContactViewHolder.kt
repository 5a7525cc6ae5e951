/*
 * Binds one contact row and handles its click, long press and focus events. A click on an
 * unselected row asks each registered click listener whether it may be selected and toggles it if
 * allowed, while a click on a selected row reports the click and deselects it. A long press hands
 * a kind-0 ContactMenuAction to the adapter's context-menu queue, and bind fills the caption,
 * presence icon, star and selection state from the current ContactItem.
 */
package app.contactlist

import android.view.ContextMenu
import android.view.View
import app.binding.CardBaseBinding
import app.contacts.ContactItem
import app.telemetry.ViewUtils
import app.ui.snackbar.SnackBarIconResources
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import com.milalia.eptt.android.domain.DefaultCalleeUseCase
import com.milalia.eptt.jcommon.Debugger

class ContactViewHolder(val adapter2: ContactListAdapter, val binding2: CardBaseBinding) : ContactItemHolder(adapter2, binding2),
    View.OnCreateContextMenuListener, View.OnClickListener, View.OnFocusChangeListener {

    /**
     * The listeners sit on the container view, so the whole row reacts.
     */
    init {
        val containerView = binding2.containerView
        containerView.setOnCreateContextMenuListener(this)
        containerView.setOnClickListener(this)
        containerView.onFocusChangeListener = this
    }

    override fun onClick(view: View?) {
        val currentItem = currentItem()
        if (currentItem != null) {
            var selectable = true
            val clickQueue = adapter2.clickQueue
            // The listener list is read under the queue's lock; for an unselected item each
            // canSelect answer overwrites the flag, so the last listener decides, and for a
            // selected item listeners get onItemClick while the flag stays true.
            synchronized(clickQueue) {
                for (clickListener2 in clickQueue.listeners) {
                    if (!currentItem.selected) {
                        selectable = clickListener2.canSelect(currentItem)
                    } else {
                        clickListener2.onItemClick(currentItem)
                    }
                }
            }
            // Flips selection, mirrors it on the view and rebinds the row; a refused selection
            // only logs.
            if (selectable) {
                val selected = currentItem.selected.not()
                currentItem.selected = selected
                view?.isSelected = selected
                adapter2.notifyItemChanged(bindingAdapterPosition)
                return
            }
            Debugger.w("DCLA", "onClick too many contacts. Don't select")
        } else {
            Debugger.i("DCLA", "onClick contact entry is null")
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        val item = currentItem()
        if (item != null) {
            // Arguments follow the untyped constructor's order of target, owner, source, menu,
            // kind.
            adapter2.contextMenuQueue.notify(ContactMenuAction(item, adapter2, this, menu, 0))
        }
    }

    override fun onFocusChange(view: View?, focused: Boolean) {
        Debugger.v("DCLA", "onFocusChange contact item")
        updateSelection()
    }

    override fun bind(contactItem: ContactItem) {
        val binding = binding2
        val caption = binding.caption
        val entry = contactItem.entry
        var displayName = ParticipantDisplay.getDisplayName(entry, false)
        // An empty display name falls back to a string resource.
        if (displayName.isEmpty()) {
            displayName = binding.containerView.context.getString(2131887423)
        }
        caption.text = displayName

        // Blocked wins over presence; a presence value of 2 shows a presence icon even when
        // hasPresence is false.
        if (entry.blocked) {
            val icon = binding.ivPresence
            icon.setBackgroundResource(2131231393)
        } else if (entry.hasPresence || entry.presence == 2) {
            val icon = binding.ivPresence
            SnackBarIconResources.setIconResource(icon, entry.presence)
        } else {
            binding.ivPresence.setBackgroundResource(2131231394)
        }

        val defaultCalleeEntry2 = DefaultCalleeUseCase.getDefaultContact()
        // The default-callee star wins over the favorite star except while search is enabled, when
        // a favorite default callee shows the favorite star.
        if (defaultCalleeEntry2 != null && defaultCalleeEntry2.id == entry.id && !adapter2.searchEnabled) {
            ViewUtils.show(binding.favStar)
            binding.favStar.setBackgroundResource(2131231129)
        } else if (entry.favorite) {
            ViewUtils.show(binding.favStar)
            binding.favStar.setBackgroundResource(2131231131)
        } else {
            ViewUtils.hide(binding.favStar)
        }
        // Selection is set on every bind, since a reused holder may still show the previous row's
        // state.
        binding.containerView.isSelected = contactItem.selected
    }
}
