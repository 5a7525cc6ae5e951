/*
 * Routes one of four fragment callbacks through a single function object, with the branch fixed at
 * construction by caseIndex. Each branch casts the held fragment and the param to the types it
 * expects, so a mismatched pairing throws ClassCastException. Cases 0 to 2 start message-read
 * observation, switch channel sort mode and close contact search. Any other index treats param as
 * a ComposeState and updates the message compose screen.
 */
package com.milalia.eptt.android.fragment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.milalia.eptt.android.R
import com.milalia.eptt.android.di.base.ESChatDaggerFragment
import com.milalia.eptt.android.messaging.ComposeState
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.telemetry.ViewUtils
import app.messaging.state.ErrorComposeState
import app.messaging.state.InitialLoadState
import app.messaging.state.PrevLoadState
import app.messaging.state.ResetComposeState
import app.messaging.state.SendingState
import app.messaging.state.SentState
import app.messaging.state.ShowComposeState
import app.messaging.state.ShowJumpState

/**
 * Event callback shared by several fragments; [caseIndex] selects the fragment event it handles.
 */
class FragmentEventHandler(
  private val fragment: ESChatDaggerFragment, private val caseIndex: Int
) : (Any?) -> Unit {

  /**
   * Every call on one instance runs the same branch, so param's meaning depends on the caseIndex
   * chosen when the handler was built.
   */
  override fun invoke(param: Any?) {
    when (caseIndex) {
      0 -> {
        Debugger.i("BMESFR", " messRead Event")
        val fragment = (fragment as BaseMessageListFragment)
        // observeMessageReadEvent runs in the block passed to the fragment's launch, not directly
        // on this call.
        fragment.launch {
          fragment.observeMessageReadEvent()
        }
      }

      1 -> {
        // A null or non-Boolean param throws here.
        val enableUserSortMode = param as Boolean
        val fragment = fragment as ChannelListFragment
        // Acting only on a change means that sending the same value twice neither reattaches
        // helpers nor stores the sort again.
        if (enableUserSortMode != fragment.userSortMode) {
          fragment.userSortMode = enableUserSortMode
          Debugger.i("CHLF", "enableUserSortMode enable=$enableUserSortMode")
          val itemTouchHelper = fragment.itemTouchHelper
          val dragHelper = fragment.dragHelper
          // Only one helper owns the recycler view at a time: the drag helper in sort mode, the
          // item touch helper otherwise, with the other detached by passing null.
          if (enableUserSortMode) {
            dragHelper.attach(fragment.binding.recyclerView)
            itemTouchHelper.attachToRecyclerView(null)
          } else {
            dragHelper.attach(null)
            itemTouchHelper.attachToRecyclerView(fragment.binding.recyclerView)
            // The sort order is stored only when sort mode is left, on the IO dispatcher, within
            // the fragment's lifecycle scope.
            fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.storeUserSort() }
          }
          // Refreshing after the mode change lets the menu reflect the new state.
          fragment.refreshOptionsMenu()
        }
      }

      2 -> {
        val query = param as Boolean
        // A false value does nothing at all.
        if (query) {
          val fragment = (fragment as ContactListFragment)
          fragment.clearSelection()
          val item = fragment.searchMenuItem
          if (item != null) {
            // The search view is collapsed with queryFilter as the callback and is skipped when no
            // search menu item exists.
            fragment.collapseSearchView(item, fragment::queryFilter)
          }
        }
      }
      else -> {  // 3
        // This branch takes every caseIndex other than 0, 1 and 2, not only 3.
        val viewState = param as ComposeState
        Debugger.v("MCF", "observeMessageViewState viewState=" + viewState.name)
        // States not listed below are only logged.
        when (viewState) {
          is SentState -> {
            val fragment = (fragment as MessageComposeFragment)
            fragment.composeBinding.edtMessageCompose.hint =
              fragment.getString(R.string.message_compose_type_message)
            val bottom = fragment.threadAdapter.items.size
            // Scrolls to the last item, for example position 4 when there are 5 items, and the
            // guard avoids position -1 on an empty thread.
            if (bottom > 0) {
              fragment.messageList.smoothScrollToPosition(bottom - 1)
            }
          }

          is SendingState -> {
            val fragment = (fragment as MessageComposeFragment)
            // The hint reads as sending while isSending is true and as sent otherwise.
            val messageText =
              if (viewState.isSending) fragment.getString(R.string.message_sending) else fragment
              .getString(
                R.string.message_sent
              )
            fragment.composeBinding.edtMessageCompose.hint = messageText
          }

          is ShowComposeState -> {
            val fragment = (fragment as MessageComposeFragment)
            ViewUtils.setVisible(fragment.emptyConversation, false)
            fragment.composeBinding.edtMessageCompose.hint =
              fragment.getString(R.string.message_compose_type_message)
          }

          is ResetComposeState -> {
            val fragment = (fragment as MessageComposeFragment)
            val imagesAdapter = fragment.imagesAdapter
            // The adapter gets a new empty list, then is told the count is 0 and redrawn.
            imagesAdapter.images = ArrayList<Any?>()
            imagesAdapter.onImageCountChanged(imagesAdapter.images.size)
            imagesAdapter.notifyDataSetChanged()
            fragment.cameraImageUri = null
            fragment.messComposeEdt.setText(null)
            ViewUtils.setVisible(fragment.imageAttachmentView, false)
            val edtMessageCompose = fragment.composeBinding.edtMessageCompose
            val inputMethodManager =
              edtMessageCompose.context.getSystemService(Context.INPUT_METHOD_SERVICE)
              as InputMethodManager
            // The keyboard is hidden through the compose field's window token with no flags.
            inputMethodManager.hideSoftInputFromWindow(edtMessageCompose.windowToken, 0)
            fragment.hideImageAttachment()
            // Any dialog shown under the tag TAG_IMAGE_SIZE is closed as part of the reset.
            fragment.dialogFactory.dismissDialog("TAG_IMAGE_SIZE")
          }

          is PrevLoadState -> {
            val fragment = (fragment as MessageComposeFragment)
            fragment.updatePullToLoadPrevious(viewState.loadingPrevious)
          }

          is ErrorComposeState -> {
            val fragment = (fragment as MessageComposeFragment)
            fragment.showToast(viewState.errorCode)
            // Group messaging is blocked only when the error is marked recoverable, while the
            // toast is shown in either case.
            if (viewState.recoverable) {
              Debugger.i("MCF", "block group messaging")
              fragment.blockGroupMessaging()
            }
          }

          is InitialLoadState -> {
            val fragment = (fragment as MessageComposeFragment)
            ViewUtils.hide(fragment.emptyConversation)
          }

          is ShowJumpState -> {
            val fragment = (fragment as MessageComposeFragment)
            // The flag is set before the update so that the scroll-to-bottom visibility is worked
            // out from the new value.
            fragment.scrolledAwayFromBottom = true
            fragment.updateScrollToBottomVisibility()
          }
        }
      }
    }
  }
}
