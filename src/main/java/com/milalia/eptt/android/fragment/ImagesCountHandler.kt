/*
 * Updates the attached flag, send icon and attachment visibility from the image count.
 */
package com.milalia.eptt.android.fragment

import app.telemetry.ViewUtils

internal fun MessageComposeFragment.onImagesCountChanged(count: Int) {
    imagesAttached = count > 0
    setSendIcon(imagesAttached || messagingRegistered)
    ViewUtils.setVisible(imageAttachmentView, count > 0)
}
