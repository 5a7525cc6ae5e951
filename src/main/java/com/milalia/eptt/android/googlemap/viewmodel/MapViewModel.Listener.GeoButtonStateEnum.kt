/*
 * Three geo button states, kept with their names through code shrinking by @Keep.
 */
package com.milalia.eptt.android.googlemap.viewmodel

import androidx.annotation.Keep

@Keep
enum class `MapViewModel$Listener$GeoButtonStateEnum` { DISABLED, NORMAL, SELECTED }
