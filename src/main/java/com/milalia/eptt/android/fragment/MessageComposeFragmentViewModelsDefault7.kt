package com.milalia.eptt.android.fragment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Wraps the fragment producer so it serves as a ViewModelStoreOwner producer, returning its result
 * as is.
 */
class MessageComposeFragmentViewModelsDefault7(
    private val ownerProducer: MessageComposeFragmentViewModelsDefault6
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
