/*
 * Adapts the fragment producer into a ViewModelStoreOwner producer by passing its result through
 * unchanged.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.ViewModelStoreOwner

class MessageComposeFragmentViewModelsDefault2(
    private val ownerProducer: MessageComposeFragmentViewModelsDefault1
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
