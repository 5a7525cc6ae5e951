package com.milalia.eptt.android.fragment

import androidx.fragment.app.Fragment

/**
 * Returns this fragment as the owner producer for a second view-model lookup.
 */
class MessageComposeFragmentViewModelsDefault6(private val fragment: MessageComposeFragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
