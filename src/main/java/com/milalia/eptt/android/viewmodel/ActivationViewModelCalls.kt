@file:JvmName("ActivationViewModelCalls")

package com.milalia.eptt.android.viewmodel

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The suspend form of ActivationViewModel.activate (written in its compiled, continuation form):
 * activates with the code on the default dispatcher.
 */
suspend fun ActivationViewModel.activate(code: String): Any? =
    suspendCoroutineUninterceptedOrReturn { activate(code, it) }
