package com.milalia.eptt.android.fragment;

import kotlin.jvm.internal.PropertyReference0Impl;

/**
 * The bound property reference f::callViewModel that releaseMapViewModel writes into its log line
 * (the class Kotlin generates for such a reference): get() reads the fragment's callViewModel.
 */
final class MapFragment$Companion$releaseMapViewModel$1$1 extends PropertyReference0Impl {

    MapFragment$Companion$releaseMapViewModel$1$1(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public Object get() {
        return ((MapFragment) this.receiver).getCallViewModel();
    }
}
