package com.milalia.eptt.android.fragment

import com.milalia.eptt.android.viewmodel.ListManagerViewModel

import app.core.CommonUseCase
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.jcommon.Debugger

/**
 * The create-group screen's submit (CreateGroupFragment.onOptionsItemSelected): the members are
 * the contacts the screen's rows posted to resultLiveData (app.ui.ClickHandler kind 9), and the
 * personal group is requested through the list-management dispatcher (postContacts queues a
 * CreatePersonalGroupTask; without a list manager the observer gets code 17). The request carries
 * only the name, so the "%" separator option (the screen checks "name%user" vs "name@user" for a
 * clash) is sent as the name's "%" suffix.
 */
fun ListManagerViewModel.createNewGroup(groupName: String, usePercentSuffix: Boolean) {
    val members = (resultLiveData.value as? List<*>)?.filterIsInstance<ContactList.Entry>().orEmpty()
    val name = if (usePercentSuffix) "$groupName%" else groupName
    Debugger.i("LMVM", "createNewGroup members=" + members.size + " usePercentSuffix=" + usePercentSuffix)
    CommonUseCase.getBinder()?.postContacts(name, members.toTypedArray())
        ?: Debugger.w("LMVM", "createNewGroup skip: no list manager")
}
