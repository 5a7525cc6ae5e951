package com.milalia.eptt.android.fragment

import app.contextmenu.ContextMenuItems
import app.core.CommonUseCase
import app.menu.MenuBuilder
import com.milalia.eptt.android.domain.DefaultCalleeUseCase
import com.milalia.eptt.android.viewmodel.CallViewModel
import com.milalia.eptt.core.common.GroupList

/** Builds a context menu: runs [block] on a new root (MenuBuilder.root) and returns the root with its items. */
fun menuRoot(block: MenuBuilder.() -> Unit): MenuBuilder =
    MenuBuilder.root { root -> (root as MenuBuilder).block(); Unit }

/** Adds the group list's context menu items for [group] (ContextMenuItems kind 0, the group menu root). */
fun MenuBuilder.groupContextMenu(
    isActive: Boolean,
    common: CommonUseCase,
    group: GroupList.Entry,
    defaultCallee: DefaultCalleeUseCase,
) {
    ContextMenuItems(isActive, common, group, defaultCallee, 0).invoke(this)
}

/**
 * The call selection a group row's check indicator writes to (CallbackDispatcher kind 8): a checked
 * row adds its group (no immediate call, as selectGroup does), an unchecked row drops it again.
 */
class GroupSelectionModel(private val calls: CallViewModel) {
    fun addGroup(group: GroupList.Entry, triggerImmediateCall: Boolean): Boolean =
        calls.addSelectedEntry(group, triggerImmediateCall)

    fun removeGroup(group: GroupList.Entry) = calls.removeSelectedEntry(group)
}
