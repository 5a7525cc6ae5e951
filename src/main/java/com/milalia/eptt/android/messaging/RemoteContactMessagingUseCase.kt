package com.milalia.eptt.android.messaging

import android.content.Context
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.messaging.state.RemoteMessage
import app.callwidget.ToolBarTitle
import app.core.CommonUseCase
import app.core.StateProbe
import java.util.concurrent.atomic.AtomicBoolean

class RemoteContactMessagingUseCase(private val cxt: Context, private val messageUsc : StateProbe,private val commonUsc: CommonUseCase,private val appScope:CoroutineScope,private val dispatcher: Dispatcher ){


    /**
     * replay = 1, so a collector that subscribes late still gets the latest title.
     */
    private val toolBarTitleFlow = MutableSharedFlow<ToolBarTitle>(replay = 1)
    val remoteThreadFlag = AtomicBoolean(false)
    val refreshToolBarFlag = AtomicBoolean(false)
    /** The open thread has remote contacts (the repo's initial load then refreshes the title). */
    val hasRemoteContacts: AtomicBoolean get() = remoteThreadFlag

    /** Rebuilds the toolbar title of a remote-contacts thread from its newest message. */
    fun refreshToolBarTitle(message: Message2?) = setRemoteThreadTitleBar(message)
    var remoteMessageKey : RemoteMessage = RemoteMessage(-1,-1)
    var toolBarTitle : ToolBarTitle = ToolBarTitle(-1, cxt.getString(R.string.title_tray))

    private fun emitToolBarTitle(toolBarTitle: ToolBarTitle){
        Debugger.i(TAG,"emitToolBarTitle=${toolBarTitle.string}")
        // Fire-and-forget: this returns before the title is emitted on the main dispatcher.
        appScope.launch(dispatcher.main) {
            // Suspends the coroutine until toolBarTitleFlow accepts the title.
            toolBarTitleFlow.emit(
                toolBarTitle
            )
        }
    }


    suspend fun getRemoteThreadMessRxMetaData() {
        Debugger.i(TAG,"getRemoteThreadMessRxMetaData")
        val mid = remoteMessageKey.cxtThreadId
        val messages =
            (messageUsc as MessageUseCaseImpl).requestNextConversation(mid, 0, 1)
        if (messages != null) {
            val  message = messages.firstOrNull()
            setRemoteThreadTitleBar(message)
        }
        else Debugger.w(TAG,"getRemoteThreadMessRxMetaData null messages")
    }

     private fun setRemoteThreadTitleBar(message: Message2?) {
        Debugger.i(TAG, "setRemoteThreadTitleBar toolBarTitle=${toolBarTitle.string}")
        val titles = mutableListOf<String>()
        var title: String
        val rxDoc = message?.receivers

        // No receivers means no emission, and the previous title stays in place.
        if (rxDoc == null || rxDoc.isEmpty()) {
         Debugger.w(TAG,"setRemoteThreadTitleBar null mess rx")
            return
        }
        // The current user is excluded, so the title lists only the other participants.
        val currentUserFilter = rxDoc.filter {
          val currentUserId = commonUsc.getUserId()
            it.uid != currentUserId
        }

        // A thread whose only receiver is the current user leaves the title unchanged.
        if(currentUserFilter.isEmpty()){
            Debugger.w(TAG,"setRemoteThreadTitleBar null mess rx")
            return
        }
        currentUserFilter.forEach {
            val titleV = ParticipantDisplay.getDisplayName(it)
            titles.add(titleV)
        }
        if (titles.isNotEmpty()) {
            if (titles.size > 1)
                // Names are joined without spaces. For example, "Ann" and "Bo" give "Ann,Bo".
                title = titles.joinToString(",")
            else
                title = titles[0]
            toolBarTitle = toolBarTitle.copy(string = title)
        } else toolBarTitle = toolBarTitle.copy(titleRes = R.string.uninitialized_title)

        // Once a real title is set (non-empty and not the tray title, compared ignoring case), the
        // remote flag is cleared, and MessageRepo.cacheRemoteMessage stops caching.
        if (toolBarTitle.string.isNotEmpty() && !toolBarTitle.string.equals(
                cxt.getString(
                    R.string.title_tray
                ), true)) {
            remoteThreadFlag.set(false)

        }
        emitToolBarTitle(toolBarTitle)
        Debugger.i(TAG, "setRemoteThreadTitleBar toolBarTitle=${toolBarTitle.string}")

    }

    /**
     * The tray title is emitted first, as a placeholder until setRemoteThreadTitleBar resolves the
     * participant names.
     */
    fun setRemoteToolBarTitle(remoteThread: Boolean,refreshToolBar:Boolean) {
        Debugger.i(TAG,"setRemoteToolBarTitle : remoteThread=$remoteThread refreshToolBar=$refreshToolBar")
        remoteThreadFlag.set(remoteThread)
        refreshToolBarFlag.set(refreshToolBar)
        emitToolBarTitle(ToolBarTitle(-1, cxt.getString(R.string.title_tray)))
    }
    /** The toolbar titles of the open thread (replay 1: a late collector gets the latest). */
    val titleFlow: kotlinx.coroutines.flow.SharedFlow<ToolBarTitle> get() = toolBarTitleFlow

    /** Marks the thread remote (on) or not and asks for a toolbar refresh (forceShow). */
    fun setRemoteContext(on: Boolean, forceShow: Boolean) = setRemoteToolBarTitle(on, forceShow)

    companion object{
        const val TAG = "RCUSC"
    }
}
