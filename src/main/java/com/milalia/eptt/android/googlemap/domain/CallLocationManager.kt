package com.milalia.eptt.android.googlemap.domain

/** Starts and stops this user's location reporting for a call. */
interface CallLocationManager {
    fun startLocation()
    fun stopLocation()
}
