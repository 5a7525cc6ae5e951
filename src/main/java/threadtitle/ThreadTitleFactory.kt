package threadtitle

import app.callwidget.ToolBarTitle
import app.chat.conversation.ConversationViewHelper
import app.core.CommonUseCase
import app.messaging.state.ChatMessageMetaData
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.android.domain.GroupListUseCase

/**
 * The compose screen's toolbar title for a picked thread: the conversation title of its metadata
 * (ConversationViewHelper: the group, the group with its first contact, or the participants'
 * names without the signed-in user).
 */
object ThreadTitleFactory {
    fun create(
        metaData: ChatMessageMetaData,
        contactsUseCase: ContactListUseCase,
        commonUseCase: CommonUseCase,
        groupsUseCase: GroupListUseCase,
    ): ToolBarTitle =
        ConversationViewHelper.buildConversationTitle(metaData, commonUseCase.userId, groupsUseCase, contactsUseCase)
}
