/*
 * Supplies creation extras for a view model. If the lazily resolved owner implements
 * HasDefaultViewModelProviderFactory, its default extras are returned. Otherwise the result is
 * CreationExtras.Empty, so an owner without a default factory still yields a valid, empty set.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MessageComposeFragmentViewModelsDefault4(
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
                val owner = ownerProducer.value
                return if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
}
