package com.milalia.eptt.android.sdklisteners

/**
 * The call manager listener under the name CollectCallManagerEvents casts to: the
 * CallManagerEventListener that republishes call manager events on its eventFlow.
 */
typealias CallManagerEventListenerImpl = CallManagerEventListener
