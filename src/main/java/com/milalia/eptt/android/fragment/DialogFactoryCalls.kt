package com.milalia.eptt.android.fragment

import app.dialog.DialogHelper

/**
 * Kotlin form of [DialogHelper.showInfoWithDefaults] with named arguments, as CreateGroupFragment
 * calls it: flags 8 (the negative label comes from the string resource), like the Java callers.
 */
internal fun DialogHelper.showInfoWithDefaults(title: String, message: String, tag: String) {
    DialogHelper.showInfoWithDefaults(this, title, message, tag, null, 8)
}
