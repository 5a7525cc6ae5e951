package com.milalia.eptt.android.sdklisteners

/** The call manager's event listener (eventFlow / events), under the name its collectors cast to. */
typealias CallManagerListener = CallManagerEventListener
