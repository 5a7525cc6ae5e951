/*
 * Replaces the fragment config state with the given value, ignoring what it held before.
 */
package com.milalia.eptt.android.viewmodel

import kotlinx.coroutines.flow.update

fun TabViewModel.defaultView1(fragment: Int) = fragmentConfigState.update { fragment }
