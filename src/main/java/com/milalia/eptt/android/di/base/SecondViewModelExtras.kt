/*
 * Wraps the activity as a function type, so its extras are read on each call rather than when this
 * object is created.
 */
package com.milalia.eptt.android.di.base

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the activity's default CreationExtras.
 */
class SecondViewModelExtras(private val activity: BaseActivity): () -> CreationExtras {
    override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
