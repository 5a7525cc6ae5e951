package app.map.state

import androidx.lifecycle.ViewModel
import app.core.CallManagerUseCase
import app.core.CommonUseCase
import app.dialog.DialogHelper
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.core.common.ContactList

/**
 * The map pins' view model: finds the contact behind a pin and shows the pin and cluster
 * dialogs. Built by ViewModelProviderFactory (kind 3) from the use cases the map screens share.
 */
class ContactViewModel(
    @JvmField val callManagerUseCase: CallManagerUseCase,
    commonUseCase: CommonUseCase,
    private val contactListUseCase: ContactListUseCase,
    @JvmField val dialogs: DialogHelper,
) : ViewModel() {

    /** The contact list's entry for a pin's user, or null when the user is not a contact. */
    fun findContact(userId: Int?): ContactList.Entry? =
        userId?.let { contactListUseCase.getContactEntry(it) }
}
