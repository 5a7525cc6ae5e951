/*
 * Records that a fragment was popped by emitting true to fragmentPopped.
 */
package com.milalia.eptt.android.domain

suspend fun PttViewModelUseCase.setFragmentPopped() = this.fragmentPopped.emit(true)
