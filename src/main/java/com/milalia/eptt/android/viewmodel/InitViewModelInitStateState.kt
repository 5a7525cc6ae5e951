/*
 * Initialization states; @Keep stops shrinking tools from removing or renaming these constants.
 */
package com.milalia.eptt.android.viewmodel

import androidx.annotation.Keep

@Keep
enum class InitViewModelInitStateState {
    INITIALIZING, CREATING_KEYSTORE, INACTIVE, ACTIVATING, REGISTERED, FAILED, CORE_STOPPED
}
