/*
 * Turns each image scaling or size-check state into dialog, toast or attachment changes on the
 * compose screen. The dialog factory tracks dialogs by tag, so a show and its later dismiss must
 * use the same tag string. Any action not listed falls through the when with no effect.
 */
package com.milalia.eptt.android.fragment

import android.os.Bundle
import com.milalia.eptt.android.R
import com.milalia.eptt.android.dialog.BaseDialog
import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.DialogAction
import app.messaging.state.NamedAction

internal fun MessageComposeFragment.handleImageScalingState(action: NamedAction) {
    Debugger.i("MCF", "collectImageScalingState imageViewState = ${action.name}")
    when (action) {
        DialogAction.showScalingDialog -> {
            val dialogFactory = dialogFactory
            val title = getString(R.string.scaling_image_title)
            val message = getString(R.string.scaling_image_message)
            val yesBtn = getString(R.string.dialog_stop)
            val yesAction: () -> Unit = this::onScalingConfirmed
            val noAction: () -> Unit = {}
            // replace a scaling dialog that may still be showing
            dialogFactory.dismiss("TAG_SCALING_IMAGE")
            // Without a fragment manager nothing is shown, but the earlier dismiss has still run.
            if (dialogFactory.fragmentManager != null) {
                // The first callback runs onScalingConfirmed; the other two do nothing.
                val dialog = BaseDialog({ yesAction() }, {}, { noAction() })
                // The dialog reads these argument keys; the no-button label is passed as null.
                val args = Bundle()
                args.putString("TITLE", title)
                args.putString("MESSAGE", message)
                args.putString("YES_BUTTON", yesBtn)
                args.putString("NO_BUTTON", null)
                args.putInt("ICON_RESID", -1)
                args.putBoolean("IS_CANCELABLE", true)
                args.putBoolean("IS_PROGRESS", true)
                dialog.arguments = args
                dialogFactory.show(dialog, "TAG_SCALING_IMAGE")
            }
        }

        DialogAction.showSizeDialog -> {
            dialogFactory.showProgress(
                    getString(R.string.checking_size),
                    getString(R.string.checking_size_discards),
                    true,
                    "TAG_IMAGE_SIZE"
            )
        }

        // Hiding the scaling dialog goes through hideImageAttachment rather than a tag dismiss.
        DialogAction.hideScalingDialog -> {
            hideImageAttachment()
        }

        DialogAction.hideSizeDialog -> {
            dialogFactory.dismiss("TAG_IMAGE_SIZE")
        }

        DialogAction.imageCancel -> {
            showToast(R.string.cancelled)
            hideImageAttachment()
        }
    }
}
