/*
 * Supplies a PttActivity2's view-model store on demand, reading the property on every invoke call.
 */
package com.milalia.eptt.android

class ViewModelStoreProvider2(private val activity: PttActivity2) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelStore> {
    override operator fun invoke(): androidx.lifecycle.ViewModelStore {
        return activity.viewModelStore
    }
}
