/*
 * Supplies this fragment itself as the owner producer for a view-model lookup.
 */
package com.milalia.eptt.android.fragment

import androidx.fragment.app.Fragment

class MessageComposeFragmentViewModelsDefault1(private val fragment: MessageComposeFragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
