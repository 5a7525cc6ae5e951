/*
 * Runs the use case's emailSupport for the address, suspending until it returns.
 */
package com.milalia.eptt.android.viewmodel

suspend fun EmailSupportFragmentViewModel.emailSupportCoroutine(address: String) {
    useCase.emailSupport(address, null, false)
}
