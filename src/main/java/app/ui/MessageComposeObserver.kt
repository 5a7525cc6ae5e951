/*
 * Takes each value observed by the compose screen, casts it to the type expected for the integer
 * chosen at construction, and applies it to the fragment. Depending on that integer, it updates
 * the title, toggles the empty-conversation banner, diffs a new message list into the thread
 * adapter, scrolls to and focuses the last message, or forwards messaging events. Other kinds pick
 * the default destination, record unopened messages, open the keyboard, handle a landscape
 * permission result, or set the loading-more flag. Each instance serves one kind, and a value of
 * the wrong type throws ClassCastException.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.milalia.eptt.android.PttActivity2
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.fragment.MessageComposeFragment
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.core.common.Participant
import com.milalia.eptt.jcommon.Debugger
import app.diff.MessageDiffCallback
import events.InCallEvent
import events.KeyboardEvent
import app.messaging.model.MessagingEvent
import events.ScrollEvent
import app.messaging.model.UnOpenedMessage
import logging.LogHelper
import permission.PermissionType
import app.messaging.state.BannerAction
import app.messaging.state.HideBannerState
import app.messaging.state.LoadingMoreState
import app.messaging.state.ShowBannerState
import toast.ToastHelper
import app.callwidget.ToolBarTitle
import app.core.PermissionResult
import app.telemetry.ViewUtils

/** Handles values observed by [MessageComposeFragment]; [kind] selects which flow is being handled. */
class MessageComposeObserver(
    val fragment: MessageComposeFragment,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        // Kinds 0 through 12 have their own branches. Any other value, such as 13 or -1, falls to
        // the else branch and must be a LoadingMoreState.
        when (kind) {
            0 -> {
                val title = p1 as ToolBarTitle?
                Debugger.i("MCF", "observeMessagingTitle conversation vm local contacts")
                // The title is cast as nullable, but the non-null assertion still throws
                // NullPointerException on a null value.
                fragment.updateTitle(title!!)
            }
            1 -> {
                when (p1 as BannerAction) {
                    is ShowBannerState -> ViewUtils.show(fragment.emptyConversation)
                    is HideBannerState -> {
                        val emptyConversation = fragment.emptyConversation
                        // The visibility is written only when it actually changes. INVISIBLE keeps
                        // the banner's layout space, unlike GONE.
                        if (emptyConversation.visibility != View.INVISIBLE) {
                            emptyConversation.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            2 -> {
                val messages = p1 as List<Any?>?
                if (messages != null) {
                    LogHelper.logCount(messages.size, "observeMessageFlow : setting the flow on adapter ", "MCF")
                    val adapter = fragment.threadAdapter()
                    // A null or empty list only logs a warning and leaves the adapter's current
                    // messages in place, so this path never clears the thread.
                    if (messages.isNotEmpty()) {
                        // Diff the previous snapshot against the new list before swapping it in
                        val diffResult = L0.r.c(MessageDiffCallback(K6.h_2.p0(adapter.messages), messages, 1))
                        // The diff above was computed from the old list, so the assignment must
                        // come after it. Assigning first would compare the new list with itself.
                        adapter.messages = messages
                        diffResult.a(adapter)
                    } else {
                        Debugger.w("MCF", "observeMessageFlow empty message list")
                    }
                } else {
                    Debugger.w("MCF", "observeMessageFlow null message list")
                }
            }
            3 -> {
                val event = p1 as ScrollEvent
                // Any ScrollEvent other than TO_BOTTOM is ignored.
                if (event == ScrollEvent.TO_BOTTOM) {
                    fragment.scrollToLastMessage()
                    val lastIndex = fragment.threadAdapter().messages.size - 1
                    // With no messages, lastIndex is -1 and focus is skipped. With 5 messages,
                    // position 4 is looked up.
                    if (lastIndex > -1) {
                        val view = fragment.messagesLayoutManager.u(lastIndex)
                        if (view != null) {
                            view.requestFocus()
                        } else {
                            Debugger.i("MCF", "Child is null")
                        }
                    }
                }
            }
            4 -> fragment.processMessagingContextId(p1 as MessagingEvent)
            5 -> fragment.processMessagingRecentAdhoc(p1 as MessagingEvent)
            6 -> {
                // Only the type is checked; the event's contents do not affect the choice.
                p1 as InCallEvent
                // Precedence runs in-call first, then feature 23, then the recent list.
                val destination = if (fragment.composeArgs().inCall) {
                    MessagingDestination.DPAD_IN_CALL_SCREEN
                } else if (fragment.commUsc.hasFeature(23)) {
                    MessagingDestination.GROUP_CHANNEL_LIST
                } else {
                    MessagingDestination.RECENT_LIST
                }
                fragment.updateDefaultDestination(destination)
                LogHelper.logValue(
                    "observeInCallMessEvent inCallMessEvent defaultDestination=",
                    (fragment.messagingViewModel().messageUseCase as MessageUseCaseImpl).defaultDestination.name,
                    "MCF"
                )
            }
            7 -> fragment.processMessagingContacts(p1 as MessagingEvent)
            8 -> {
                val unOpened = p1 as UnOpenedMessage
                LogHelper.logCount(unOpened.count, "checkForNewMessFlow : we have some new unOpened mess. count = ", "MCF")
                // A count of 0 or less changes nothing. A count of 3 stores the same
                // UnOpenedMessage on both the adapter and the fragment and sets hasNewMessages.
                if (unOpened.count >= 1) {
                    val adapter = fragment.threadAdapter()
                    LogHelper.logCount(unOpened.count, "setLastSeenMessage count=", "MESTHADR")
                    adapter.lastSeenMessage = unOpened
                    fragment.lastSeenMessage = unOpened
                    fragment.hasNewMessages = true
                }
            }
            9 -> fragment.processParticipants(p1 as Array<Participant>)
            10 -> fragment.processMessagingGroup(p1 as MessagingEvent)
            11 -> {
                p1 as KeyboardEvent
                Debugger.i("MCF", "observeKeyBoardEvent : getting the keyboard event passed in")
                val binding = fragment.requireBinding()
                val edtMessageCompose: View = binding.edtMessageCompose
                val manager = edtMessageCompose.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The field is focused first because InputMethodManager.showSoftInput acts on the
                // focused view. Flag 0 requests no extra behaviour.
                edtMessageCompose.requestFocus()
                manager.showSoftInput(edtMessageCompose, 0)
            }
            12 -> {
                val permissionResult = p1 as PermissionResult
                // Permission results are handled only in landscape; in portrait they are dropped.
                if (!fragment.orientationHelper().isPortrait()) {
                    val permission = permissionResult.permission
                    when (permission.type) {
                        PermissionType.READ_MEDIA_IMAGES -> {
                            // The toast appears only when the permission is denied and the
                            // fragment still has a context. The reset below runs whether or not it
                            // was granted.
                            if (!permission.granted) {
                                val context = fragment.context
                                if (context != null) {
                                    val message = fragment.getString(2131887214)
                                    ToastHelper.show(1, context, message)
                                }
                            }
                            Debugger.i("MCF", "resetPermissionStateInLandscape showingPermissionScreen reset")
                            // The cast is nullable, but a non-null activity of another class would
                            // throw.
                            val activity = fragment.activity as PttActivity2?
                            activity?.setShowingPermissionScreen(false)
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                val loading = (p1 as LoadingMoreState).loading
                Debugger.i("MCF", "setLoadingMoreState loading=$loading")
                fragment.isLoadingMore = loading
            }
        }
        // Every branch ends here, so the callable always returns Unit.
        return Unit
    }
}
