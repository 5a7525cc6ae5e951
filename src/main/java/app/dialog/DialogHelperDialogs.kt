@file:JvmName("DialogHelperDialogs")

package app.dialog

/**
 * The Kotlin forms of DialogHelper's confirm and two-button dialogs (the statics take the
 * default-argument mask): the cancel / no listener does nothing and the dialog is cancelable.
 */
fun DialogHelper.showConfirmDialog(title: String?, message: String, ok: String?, yesListener: () -> Unit, tag: String?) {
    DialogHelper.showConfirmDialog(this, title, message, ok, yesListener, null, tag, 16 or 64)
}

fun DialogHelper.showTwoButtonDialog(title: String?, message: String, yesLabel: String?, yesListener: () -> Unit, noLabel: String?, tag: String?) {
    DialogHelper.showThreeButtonDialog(this, title, message, yesLabel, yesListener, noLabel, null, tag, 32 or 128)
}
