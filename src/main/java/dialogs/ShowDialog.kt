package dialogs

import app.dialog.DialogHelper

/**
 * Shows a confirm dialog on [host] (DialogHelper.showConfirmDialog, flags 0: both actions as given,
 * not cancelable): [positiveText] runs [onPositive], cancelling runs [onNegative]; [tag] names the
 * dialog, so that dismiss(tag) closes it.
 */
fun showDialog(
    host: DialogHelper,
    title: String,
    message: String,
    positiveText: String,
    onPositive: Function0<*>,
    onNegative: Function0<*>,
    tag: String,
) {
    DialogHelper.showConfirmDialog(host, title, message, positiveText, onPositive, onNegative, tag, 0)
}
