/*
 * Collects group entries from a flow, setting the shared flag for each emitted entry to whether it
 * differs from the fragment's selected group.
 */
package app.ui

import com.milalia.eptt.android.fragment.GroupMembersFragment
import com.milalia.eptt.core.common.GroupList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class GroupMembersCollector(
    val changed: Ref.BooleanRef,
    val fragment: GroupMembersFragment
) : FlowCollector<GroupList.Entry> {
    override suspend fun emit(value: GroupList.Entry) {
        changed.element = value != fragment.selectedGroup
    }
}
