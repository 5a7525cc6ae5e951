package view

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
 * Base of the app's small entry activities (the view handler, the app widget's screens): the
 * graph injects them when they are created and they hand on their own injector.
 */
abstract class BaseView : AppCompatActivity(), HasAndroidInjector {
    @Inject lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var activityClassResolver: ActivityClassResolver
    @Inject lateinit var acraInitializer: AcraInitializer
    @Inject lateinit var permissionState: PermissionState

    override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
    }
}
