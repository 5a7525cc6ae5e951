/*
 * Sign-out progress states; @Keep stops shrinking tools from removing or renaming them.
 */
package com.milalia.eptt.android.viewmodel

import androidx.annotation.Keep

@Keep
enum class InitViewModelSignOutStateEnum {
    SIGNED_OUT, SIGNING_OUT, SIGNED_IN
}
