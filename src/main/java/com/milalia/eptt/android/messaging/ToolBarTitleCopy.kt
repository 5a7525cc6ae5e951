package com.milalia.eptt.android.messaging

import app.callwidget.ToolBarTitle

/**
 * The remote-contacts title with a new string or a new string resource (RemoteContactMessagingUseCase
 * names them string / titleRes); the other part is kept.
 */
fun ToolBarTitle.copy(titleRes: Int = this.resId, string: String = this.string): ToolBarTitle =
    ToolBarTitle(titleRes, string)
