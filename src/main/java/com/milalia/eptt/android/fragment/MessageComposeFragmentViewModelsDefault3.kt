/*
 * Resolves the lazy owner on first use and returns that owner's ViewModelStore, so the owner is
 * not created earlier.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MessageComposeFragmentViewModelsDefault3(
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer.value.viewModelStore
}
