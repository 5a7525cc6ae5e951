/*
 * Kinds of search target; @Keep stops shrinking tools from removing or renaming them.
 */
package com.milalia.eptt.android.viewmodel

import androidx.annotation.Keep

@Keep
enum class ListManagerViewModelSearchType { CONTACT, GROUP, UNKNOWN }
