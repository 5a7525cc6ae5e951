package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import app.contacts.ContactItem
import com.milalia.eptt.core.common.ContactList
import kotlinx.coroutines.DisposableHandle

/**
 * A LiveDataScope that keeps what its producer emits, so a LiveDataScope producer (filterContacts)
 * can hand its result to a caller that emits it itself (LiveDataMapper).
 */
internal class EmittedValue<T> : LiveDataScope<T> {
    var value: T? = null
        private set

    override suspend fun emit(value: T) {
        this.value = value
    }

    override suspend fun emitSource(source: LiveData<T>): DisposableHandle {
        value = source.value
        return DisposableHandle { }
    }

    override val latestValue: T?
        get() = value
}

/** The contact rows filterContacts builds for [response] (with the view model's filter applied). */
internal suspend fun ContactListViewModel.filterContacts(response: ContactList): ArrayList<ContactItem>? {
    val scope = EmittedValue<ArrayList<ContactItem>>()
    scope.filterContacts(this, response)
    return scope.value
}
