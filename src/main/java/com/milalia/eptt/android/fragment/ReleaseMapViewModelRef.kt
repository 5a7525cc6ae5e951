/*
 * A bound property reference whose get returns mainViewModel from its receiver, which it casts to
 * MapFragment.
 */
package com.milalia.eptt.android.fragment

import kotlin.jvm.internal.PropertyReference0Impl

internal class ReleaseMapViewModelRef(
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? {
        return (boundReceiver as MapFragment).mainViewModel
    }
}
