/*
 * Supplies a PttActivity2's default view-model creation extras on demand, reading the property
 * afresh on each invoke call.
 */
package com.milalia.eptt.android

class CreationExtrasProvider9(private val activity: PttActivity2) : kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    override operator fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
