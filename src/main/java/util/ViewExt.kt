package util

import android.view.View
import app.telemetry.ViewUtils

/** Kotlin call form of [ViewUtils.show]: the view becomes VISIBLE. */
fun View.show() = ViewUtils.show(this)

/** Kotlin call form of [ViewUtils.hide]: the view becomes GONE. */
fun View.hide() = ViewUtils.hide(this)
