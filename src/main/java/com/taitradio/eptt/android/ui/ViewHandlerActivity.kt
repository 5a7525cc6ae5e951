package com.taitradio.eptt.android.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.AcraInitializer
import app.core.PermissionState
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import launcher.ActivityClassResolver
import javax.inject.Inject

/**
 * Receives the intents that open the app from outside (notifications, links) and hands each on,
 * unchanged, to the main activity of this device's UI (touch or d-pad), as ActivityClassResolver
 * picks it; then closes.
 */
class ViewHandlerActivity : AppCompatActivity(), HasAndroidInjector {
    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var activityClassResolver: ActivityClassResolver
    @Inject lateinit var acraInitializer: AcraInitializer
    @Inject lateinit var permissionState: PermissionState

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val mainActivity = activityClassResolver.initActivity(this, false)
        startActivity(Intent(intent).setClass(this, mainActivity))
        finish()
    }
}
