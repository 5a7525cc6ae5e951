package com.milalia.eptt.android.fragment

import app.dialog.DialogHelper

/**
 * Kotlin form of [DialogHelper.showInfoWithDefaults] with named arguments, as CreateGroupFragment
 * calls it: flags 8 (the negative label comes from the string resource), like the Java callers.
 */
internal fun DialogHelper.showInfoWithDefaults(title: String, message: String, tag: String) {
    DialogHelper.showInfoWithDefaults(this, title, message, tag, null, 8)
}

/**
 * The dialog factory with the named-argument three-button form the recents screen calls
 * (RecentsListFragment's "delete all" confirmation): positive = DialogHelper's yes button,
 * negative = its no button, dialogId = the dialog's tag.
 */
internal class NamedDialogs(private val dialogs: DialogHelper) {
    fun showThreeButtonDialog(
        title: String,
        message: String,
        negativeText: String,
        negativeOnClick: () -> Unit,
        positiveText: String,
        positiveOnClick: () -> Unit,
        dialogId: String,
    ) {
        dialogs.showThreeButtonDialog(title, message, positiveText, positiveOnClick, negativeText, negativeOnClick, dialogId)
    }
}
