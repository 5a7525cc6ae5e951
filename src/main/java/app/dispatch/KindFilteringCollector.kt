package app.dispatch

import app.core.PermissionResult
import app.events2.ChannelSelectedEvent
import app.events2.IdleEvent
import app.events2.InvalidChannelSelectionEvent
import app.events2.ListDataEvent
import app.events2.ServerConnectedEvent
import app.events2.SetConfigEvent
import app.messaging.model.HtmlText
import app.messaging.state.ChatMessage
import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.flow.FlowCollector

// Forwards values to the downstream collector; kind selects which filter or mapping applies first.
class KindFilteringCollector(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Each upstream value passes through one branch: it is forwarded, mapped and forwarded, or
     * dropped by returning without calling downstream, so downstream sees only a filtered subset.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kinds 0, 1 and 3 use an is check, so a null value or one of another type is dropped
            // silently.
            0 -> if (value is InvalidChannelSelectionEvent) downstream.emit(value)
            1 -> if (value is ServerConnectedEvent) downstream.emit(value)
            2 -> {
                // The as? cast gives null for a null or mismatched value, and the elvis return
                // ends emit with nothing forwarded.
                val r = value as? PermissionResult ?: return
                downstream.emit(r)
            }
            3 -> if (value is ChannelSelectedEvent) downstream.emit(value)
            4 -> {
                // Kind 4 requires a List; a null or non-list value makes the cast throw instead of
                // being dropped.
                @Suppress("UNCHECKED_CAST")
                val rows = value as List<Message2>
                Debugger.i("MCVM", "messLiveData emit mess list to UI size=${rows.size}")
                // Messages map one-to-one in order, so three rows become three ChatMessages;
                // summary and text have HTML stripped, and a null imagePath becomes an empty
                // string.
                downstream.emit(rows.map { mess ->
                    ChatMessage(
                        mess.mid,
                        mess.opened,
                        mess.received,
                        mess.fetching,
                        mess.total,
                        mess.timestamp.time,
                        mess.status,
                        mess.type,
                        HtmlText.stripHtml(mess.summary),
                        HtmlText.stripHtml(mess.text),
                        mess.imagePath ?: "",
                        mess.sender.uid,
                        mess.sender,
                        mess.key
                    )
                })
            }
            // Kinds 5 and 8 share the same SetConfigEvent filter as the else branch.
            5 -> {
                val e = value as? SetConfigEvent ?: return
                downstream.emit(e)
            }
            // Kinds 2, 6 and 7 apply the same PermissionResult filter.
            6 -> {
                val pr = value as? PermissionResult ?: return
                downstream.emit(pr)
            }
            7 -> {
                val pr = value as? PermissionResult ?: return
                downstream.emit(pr)
            }
            8 -> {
                val e = value as? SetConfigEvent ?: return
                downstream.emit(e)
            }
            9 -> {
                val ev = value as? IdleEvent ?: return
                downstream.emit(ev)
            }
            10 -> {
                // Kind 10 forwards any non-null value of any type.
                if (value != null) {
                    downstream.emit(value)
                }
            }
            // Kinds 11 and 12 both keep only ListDataEvent values.
            11 -> {
                val ev = value as? ListDataEvent ?: return
                downstream.emit(ev)
            }
            12 -> {
                val ev = value as? ListDataEvent ?: return
                downstream.emit(ev)
            }
            else -> {
                // Any kind outside 0 to 12, such as 13 or -1, lands here.
                val e = value as? SetConfigEvent ?: return
                downstream.emit(e)
            }
        }
    }
}
