/*
 * Gives a view model's creation extras. When the lazily resolved owner implements
 * HasDefaultViewModelProviderFactory, the result is that owner's default extras. In every other
 * case it is CreationExtras.Empty, so creation never lacks an extras object.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MessageComposeFragmentViewModelsDefault9(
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
