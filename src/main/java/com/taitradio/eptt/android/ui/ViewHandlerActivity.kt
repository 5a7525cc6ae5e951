package com.taitradio.eptt.android.ui

import android.content.Intent
import android.os.Bundle
import view.BaseView

/**
 * Receives the intents that open the app from outside (notifications, links) and hands each on,
 * unchanged, to the main activity of this device's UI (touch or d-pad), as ActivityClassResolver
 * picks it; then closes.
 */
class ViewHandlerActivity : BaseView() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainActivity = activityClassResolver.initActivity(this, false)
        startActivity(Intent(intent).setClass(this, mainActivity))
        finish()
    }
}
