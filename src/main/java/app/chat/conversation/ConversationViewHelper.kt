/*
 * Builds toolbar titles and attachment labels for a conversation thread from its metadata.
 * buildConversationTitle picks its source from the thread's context info: a gid of -1 uses the
 * participant names, a gid without member ids uses the group's name and alias, and a gid with
 * member ids combines the first member's name with the group's. Anything else falls back to the
 * label_participants resource title. bindAttachmentLabel sets an icon's visibility and a text
 * view's content by message type.
 */
package app.chat.conversation

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.callwidget.ToolBarTitle
import app.messaging.state.ChatMessageMetaData
import app.telemetry.ViewUtils
import app.util.StringUtils
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import com.milalia.eptt.android.domain.ContactListUseCase
import com.milalia.eptt.android.domain.GroupListUseCase

object ConversationViewHelper {

    fun buildConversationTitle(
        convThread: ChatMessageMetaData,
        excludedUid: Int?,
        groupListUseCase: GroupListUseCase,
        contactListUseCase: ContactListUseCase,
    ): ToolBarTitle {
        var title = ToolBarTitle(-1, "")

        val mcei = convThread.contextInfo
        val names = arrayListOf<String>()
        val participants = convThread.messageParticipants

        if (mcei.gid == -1 && participants != null) {
            names.clear()
            // Participants matching excludedUid are removed when it is set, and an empty result
            // becomes null so names stays empty and the resource title is used; for example, uids
            // 5 and 7 with excludedUid 5 leave only the second name.
            val validParticipants = participants
                .filter { participant -> excludedUid == null || participant.uid != excludedUid }
                .let { if (it.isEmpty()) null else it }
            validParticipants?.forEach { names.add(ParticipantDisplay.getDisplayName(it)) }
            title = if (!names.isNullOrEmpty()) {
                if (names.size > 1) {
                    // Several names are joined with a bare comma and no space, giving text such as
                    // "A,B,C".
                    ToolBarTitle.copy(title, 0, names.joinToString(","), 1)
                } else if (names.size == 1) {
                    ToolBarTitle.copy(title, 0, names[0], 1)
                } else {
                    ToolBarTitle.copy(title, R.string.label_participants, "", 2)
                }
            } else {
                ToolBarTitle.copy(title, R.string.label_participants, "", 2)
            }
        } else if (mcei.gid != -1 && mcei.memberIds == null) {
            // An unknown gid gives a null entry and an empty title text; the alias is only passed
            // through concatStrings when it is non-empty.
            val ge = groupListUseCase.getGroupEntryByGid(mcei.gid)
            var s1 = ""
            if (!ge?.externalAlias.isNullOrEmpty()) {
                s1 = StringUtils.concatStrings("::", ge?.externalAlias)
            }
            val titleString = if (ge != null) StringUtils.plainConcat(ge.getName(), s1) else ""
            title = ToolBarTitle.copy(title, 0, titleString, 1)
        } else if (mcei.gid != -1 && mcei.memberIds != null) {
            if (mcei.memberIds.isNotEmpty()) {
                var s1 = ""
                var s2 = ""
                // Only the first member id is resolved, and the result is formatted as " s1 : s2"
                // with a leading space; s2 stays empty if the group is unknown.
                s1 = ParticipantDisplay.getDisplayName(
                    contactListUseCase.getContactEntry(mcei.memberIds.first()),
                    false
                ) ?: ""
                val ge = groupListUseCase.getGroupEntryByGid(mcei.gid)
                if (!ge?.externalAlias.isNullOrEmpty()) {
                    s2 = StringUtils.concatStrings("::", ge?.externalAlias)
                }
                s2 = if (ge != null) StringUtils.plainConcat(ge.name, s2) else ""
                title = ToolBarTitle.copy(title, 0, " $s1 : $s2", 1)
            } else {
                title = ToolBarTitle.copy(title, R.string.label_participants, "", 2)
            }
        } else {
            title = ToolBarTitle.copy(title, R.string.label_participants, "", 2)
        }
        return title
    }

    fun bindAttachmentLabel(
        convThread: ChatMessageMetaData,
        imageView: ImageView,
        textView: TextView,
        context: Context,
    ) {
        val attachmentsCount = convThread.summary
        val text = convThread.text
        val contentType = convThread.type

        when (contentType) {
            1 -> {
                ViewUtils.setVisible(imageView, false)
                // A null or empty text falls back to the summary string.
                textView.text = if (!text.isNullOrEmpty()) text else attachmentsCount
            }

            2 -> {
                ViewUtils.setVisible(imageView, true)
                // This type always shows the icon with a fixed localized label, ignoring both text
                // and summary.
                textView.text = context.getString(R.string.conv_kml_file)
            }

            else -> {
                textView.text = if (!text.isNullOrEmpty()) text else attachmentsCount
                ViewUtils.setVisible(imageView, true)
            }
        }
    }
}
