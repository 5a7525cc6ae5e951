/*
 * Builds a MessageSendParams for the current conversation from composed text and images, then
 * hands it to messRepo.sendOutgoingMessage. processMessageEvent starts from picked Uris: it
 * processes the first one and leaves the rest to processRemainingImages. sendMessage starts from
 * image paths that are already processed. Both convert text to HTML, and both return without
 * sending when the message has neither text nor an image.
 */
package com.milalia.eptt.android.viewmodel

import android.net.Uri
import android.text.SpannableString
import androidx.core.text.HtmlCompat
import com.milalia.eptt.android.common.MessageSendParams
import com.milalia.eptt.android.messaging.MessageConfig
import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.OutgoingMessage2
import com.milalia.eptt.android.viewmodel.processMessageEvent as processComposedMessage

private suspend fun MessageComposeViewModel.processMessageEvent(textMess: String?, imagesUris: ArrayList<Uri>?) {
    val messageParams = MessageSendParams()
    messageParams.contextId = conversationThreadId

    // Both fields are reset here, so the emptiness check below depends only on what this call
    // assigns.
    messageParams.text = null
    messageParams.image = null
    if (!textMess.isNullOrEmpty()) {
        // TO_HTML_PARAGRAPH_LINES_INDIVIDUAL wraps each newline-separated line in its own
        // paragraph; for example, "a\nb" becomes two paragraph elements.
        val html: String? = HtmlCompat.toHtml(
            SpannableString.valueOf(textMess),
            HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL
        )
        messageParams.text = html
        // The image branches below overwrite this value; for example, text with three Uris ends as
        // MULTI.
        messageConfig = MessageConfig.NORMAL
    } else {
        Debugger.w("MCVM", "processMessageEvent textMess in null")
    }
    // The branch depends on the Uri count. With none, the config from the text step is kept. With
    // exactly one, the config is NORMAL. With more than one, it is MULTI and the extra Uris become
    // pending images.
    if (imagesUris == null || imagesUris.isEmpty()) {
        Debugger.w("MCVM", "processMessageEvent image uris are empty")
    } else if (imagesUris.size != 1) {
        messageConfig = MessageConfig.MULTI
        // Only the first Uri becomes this message's own image. imagePath is view model state, so
        // this result outlasts the call.
        imagePath = sendImageHelper.processImage(imagesUris.first())
        imagePath?.let {
            messageParams.image = it
        }
        // pendingImages is assigned only in this branch; in the other branches OutgoingMessage2
        // receives whatever value it already holds.
        pendingImages = processRemainingImages(imagesUris)
    } else {
        messageConfig = MessageConfig.NORMAL
        imagePath = sendImageHelper.processImage(imagesUris.first())
        imagePath?.let {
            messageParams.image = it
        }
    }
    // For example, empty text plus a single Uri that processImage maps to null leaves both fields
    // empty, so nothing is sent.
    if (messageParams.image.isNullOrEmpty() && messageParams.text.isNullOrEmpty()) {
        Debugger.w("MCVM", "invalid send message params")
        return
    }
    // The conversation id goes both inside the params and as its own argument.
    messRepo.sendOutgoingMessage(OutgoingMessage2(messageParams, conversationThreadId, messageConfig, pendingImages))
}

/** The compose screen's send of text and picked image Uris, for callers outside this file (processMessageEvent). */
internal suspend fun MessageComposeViewModel.sendComposedMessage(textMess: String?, imagesUris: ArrayList<Uri>?) =
    processComposedMessage(textMess, imagesUris)

/**
 * The send of processMessageEvent(text, images) once its images are processed: the text goes to
 * the current thread and carries [images] (an empty list when none), which follow it as their own
 * messages (MessageConfig.MULTI).
 */
internal suspend fun MessageComposeViewModel.sendMessage(textMess: String?, images: ArrayList<String>) {
    val messageParams = MessageSendParams()
    messageParams.contextId = conversationThreadId
    messageParams.text = if (textMess.isNullOrEmpty()) {
        null
    } else {
        HtmlCompat.toHtml(SpannableString.valueOf(textMess), HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL)
    }
    // For example, two image paths make the config MULTI, and both images follow the text. This
    // method never sets messageParams.image.
    messageConfig = if (images.isEmpty()) MessageConfig.NORMAL else MessageConfig.MULTI
    // Text alone or images alone are enough to send.
    if (messageParams.text.isNullOrEmpty() && images.isEmpty()) {
        Debugger.w("MCVM", "invalid send message params")
        return
    }
    messRepo.sendOutgoingMessage(OutgoingMessage2(messageParams, conversationThreadId, messageConfig, images))
}
