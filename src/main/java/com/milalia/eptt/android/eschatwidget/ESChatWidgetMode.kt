package com.milalia.eptt.android.eschatwidget

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.milalia.eptt.android.R

/**
 * What the floating call widget shows, and how it may change between its minimized and expanded
 * forms. A mode that is only minimizable or only expandable forces the widget into that form;
 * the call modes show only while media is active (showOnActiveCalls). Title, subtitle and title
 * color are kept per mode, so a mode that is not showing keeps the last values set for it.
 */
enum class ESChatWidgetMode(
    val minimizable: Boolean,
    val expandable: Boolean,
    val clickableToExpand: Boolean,
    val showMinIcon: Boolean,
    val showOnActiveCalls: Boolean?,
    @StringRes val defaultTitle: Int,
) {
    None(false, false, false, false, null, -1),
    SingleCall(true, true, true, true, true, -1),
    MultiCalls(true, true, true, true, true, -1),
    AudioPath(false, true, false, false, false, -1);

    var title: String = ""

    var subtitle: String? = null

    /** The normal (non-emergency) title color that the widget controller also sets. */
    @ColorRes
    var titleColor: Int = R.color.widget_title
}
