/*
 * Wraps the activity as a function type that reads its store anew on every invoke.
 */
package com.milalia.eptt.android.di.base

import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's ViewModelStore.
 */
class FirstViewModelStore(private val activity: BaseActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
