package com.milalia.eptt.android.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the ViewModelStore of the lazy owner, which is resolved only when this is first invoked.
 */
class MessageComposeFragmentViewModelsDefault8(
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer.value.viewModelStore
}
