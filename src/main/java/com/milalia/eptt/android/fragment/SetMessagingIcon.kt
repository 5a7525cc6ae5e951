/*
 * Asks the domain repository to update the messaging icon; nothing else happens here.
 */
package com.milalia.eptt.android.fragment

suspend fun TabFragment.setMessagingIcon() {
    domainRepository.updateMessagingIcon()
}
