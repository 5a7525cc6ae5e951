package com.milalia.eptt.android.messaging

import app.callwidget.ToolBarTitle

/**
 * Suspends the caller until toolBarTitleFlow accepts the title.
 */
internal suspend fun RemoteContactMessagingUseCase.emitToolBarTitle(toolBarTitle: ToolBarTitle) {
    toolBarTitleFlow.emit(
        toolBarTitle
    )
}
