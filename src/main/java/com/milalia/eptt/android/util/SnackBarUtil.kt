/*
 * Shows and re-shows Material snack bars for call end, AMR, emergency retry, emergency offline,
 * network offline and disconnection errors, one bar at a time. Events reach the show and hide
 * methods through processSnackBarEvent, which runs them under a mutex. The current bar is held in
 * snackBar. state records its type and the error, session state, extra text and connectivity check
 * it was built from, so reshowSnackBar can rebuild it on a new view. Most show methods return
 * early while a typed bar is recorded; hideIndefiniteSnackBar clears the type back to None, and
 * the network-offline bar replaces whatever is showing.
 */
package com.milalia.eptt.android.util

import androidx.annotation.Keep
import kotlin.jvm.internal.DefaultConstructorMarker
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.channels.SnackBarCallback
import app.contacts.CallEndedEvent
import com.bumptech.glide.d_2
import com.google.android.material.snackbar.Snackbar
import com.milalia.eptt.android.PttActivity2
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.ui.ErrorUiHelper
import com.milalia.eptt.android.domain.`CommonUseCase$ReconnectionEnum` as ReconnectionEnum
import com.milalia.eptt.jcommon.Debugger
import app.navigation.dpad.ClickHandler as ActionHandler
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.ui.ClickHandler
import app.ui.snackbar.AmrEmergencySnackBarType
import app.ui.snackbar.AmrSnackBarCallback
import app.ui.snackbar.DisconnectedErrorSnackBarType
import app.ui.snackbar.EmergencyOffLineSnackBarType
import app.ui.snackbar.EmergencyRetrySnackBarType
import app.ui.snackbar.HideIndefiniteSnackBar
import app.ui.snackbar.NetworkOffLineSnackBarType
import app.ui.snackbar.NoneSnackBarType
import app.ui.snackbar.ReconnectClickListener
import app.ui.snackbar.ResetAmrState
import app.ui.snackbar.ReshowSnackBar
import app.ui.snackbar.ShowAmrSnackBar
import app.ui.snackbar.ShowCallEndSnackBar
import app.ui.snackbar.ShowDisconnectedErrorSnackBar
import app.ui.snackbar.ShowEmergencyRetrySnackBar
import app.ui.snackbar.ShowErrorSnackBar
import app.ui.snackbar.ShowNetworkOfflineSnackBar
import app.ui.snackbar.ShowOffLineEmgCallSnackBar
import app.ui.snackbar.SnackBarData
import app.tunables.UiTunables
import app.core.CommonUseCase

/**
 * uiTunables supplies the text of the call-end action button.
 */
class SnackBarUtil(
    val uiTunables: UiTunables,
    val commonUseCase: CommonUseCase
) {

    /**
     * Kept through code shrinking so the sealed type keeps its name.
     */
    // Abstract rather than sealed: the bar types and events are Java classes (app.ui.snackbar), which
    // build through these (…, DefaultConstructorMarker) constructors.
    @Keep
    abstract class SnackBarType(
        val code: Int
    ) {
        /**
         * Delegates to the primary constructor; the marker argument is ignored.
         */
        constructor(code: Int, marker: DefaultConstructorMarker?) : this(code)
    }

    @Keep
    abstract class SnackBarEvent() {
        /**
         * Delegates to the primary constructor; the marker argument is ignored.
         */
        constructor(marker: DefaultConstructorMarker?) : this()
    }

    companion object {
        private const val TAG = "SNBU"
    }

    /**
     * The data of the network error the offline snack bar shows for a dropped call: the call's id
     * (PttActivity2.showCallDroppedOrNotRespondingState stores it with error 11), -1 when none.
     * Read back when the error is reported again (collectEmergencyEvents).
     */
    class NetworkErrorDataKeeper private constructor() {
        /**
         * Volatile so a call id written on one thread is seen by readers on other threads without
         * locking; -1 means no id is stored.
         */
        @Volatile
        private var callId = -1

        fun getCallid(): Int = callId

        fun setCallid(id: Int) {
            callId = id
        }

        companion object {
            /**
             * Eagerly created single instance, shared process-wide through getInstance.
             */
            private val instance = NetworkErrorDataKeeper()

            @JvmStatic
            fun getInstance(): NetworkErrorDataKeeper = instance
        }
    }

    var activity: PttActivity2?=null
    /**
     * The bar currently or last shown; each show method that gets past its guards dismisses it
     * before replacing it, and hideIndefiniteSnackBar sets it to null.
     */
    var snackBar: Snackbar?=null
    /**
     * Lets reshowSnackBar rebuild the AMR bar with the same text; null after resetAmrState.
     */
    var amrReason : String? = null
    /**
     * Type and inputs of the current bar; the network-offline and disconnected-error methods
     * replace it wholesale, while the others change only its type.
     */
    var state = SnackBarData(-1, -1, "")
    /**
     * Only processSnackBarEvent takes this lock; the public show and hide methods do not lock on
     * their own.
     */
    val mutex = Mutex()

    /**
     * Suspends until earlier events finish, so two events never interleave their dismiss, create
     * and show steps; event types not listed here are ignored.
     */
    suspend fun processSnackBarEvent(event: SnackBarEvent) {
        mutex.withLock {
            when (event) {
                is ShowCallEndSnackBar -> showCallEndSnackBar(event.view, event.reason, event.callTitle, event.doMessage, event.event)
                is HideIndefiniteSnackBar -> hideIndefiniteSnackBar()
                is ResetAmrState -> resetAmrState()
                is ReshowSnackBar -> reshowSnackBar(event.view)
                is ShowAmrSnackBar -> showAmrSnackBar(event.view, event.emeState)
                is ShowEmergencyRetrySnackBar -> showEmergencyRetrySnackBar(event.view)
                is ShowErrorSnackBar -> showErrorSnackBar(event.view, event.error)
                is ShowDisconnectedErrorSnackBar -> showDisconnectedErrorSnackBar(event.view,
                                                                                  event.error,
                                                                                  event.isConnected
                )
                is ShowOffLineEmgCallSnackBar -> showEmergencyOffLineSnackBar(event.view)
                is ShowNetworkOfflineSnackBar -> {
                    // A network-offline event without a view is dropped and leaves state
                    // untouched.
                    if (event.view != null) {
                        showNetworkOffLineSnackBar(
                            event.error, event.view, event.sessionState, event.extra
                        )
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the bar recorded in state, for example on a new view; each branch relies on the
     * guards of the show method it calls.
     */
    fun reshowSnackBar(view: LinearLayout?) {
        val error = state.error
        val sessionState = state.sessionState
        Debugger.i(TAG, "reshow error=$error sessionState=$sessionState type=${state.snackBarType.code}")

        when (state.snackBarType) {
            NetworkOffLineSnackBarType.networkOffLine -> {
                // With no view only the log runs, and state keeps its type and inputs for a later
                // reshow.
                if (view != null) {
                    val error = state.error
                    val sessionState = state.sessionState
                    showNetworkOffLineSnackBar(
                        error, view, sessionState, state.extra
                    )
                }
                Debugger.i(TAG, "reshow networkOffLineSnackBar error=${state.error},sessionState=${state.sessionState},view=${view}")
            }
            AmrEmergencySnackBarType.amrEmergency -> {
                // After resetAmrState the reason is null, so nothing is shown but the recorded
                // type stays AMR.
                showAmrSnackBar(view, amrReason)
                Debugger.i(TAG, "reshow amr state = $amrReason")
            }
            EmergencyRetrySnackBarType.emergencyRetry -> {
                Debugger.i(TAG, "reshow emergencySnackBar ")
                // Clears the recorded type first because showEmergencyRetrySnackBar returns early
                // unless the type is None; with a null view the old bar is dismissed and not
                // replaced.
                hideIndefiniteSnackBar()
                showEmergencyRetrySnackBar(view)
            }
            EmergencyOffLineSnackBarType.emergencyOffLine -> {
                Debugger.i(TAG, "reshow emergency offline SnackBar ")
                // Reset the type to None first when there is a view to show on, since
                // showEmergencyOffLineSnackBar returns early while any bar type is recorded.
                if (view != null) hideIndefiniteSnackBar()
                showEmergencyOffLineSnackBar(view)
            }
            is DisconnectedErrorSnackBarType -> {
                // When registered, the bar is hidden rather than rebuilt.
                val isRegistered = CommonUseCase.isRegistered()
                Debugger.i(TAG, "reshow DisconnectedError SnackBar error=${state.error} isConnected=${state.isConnected?.invoke()} isRegistered=$isRegistered v=${view}")

                if (!isRegistered) {
                    if (view != null && state.error != null) {
                        // A missing connectivity check returns from reshow without touching the
                        // current bar.
                        val error = state.error?.toInt() ?: return
                        showDisconnectedErrorSnackBar(
                            view, error, state.isConnected ?: return
                        )
                    }
                } else {
                    hideIndefiniteSnackBar()
                }
            }
            else -> {
                // Any other recorded type, None included, leads to a hide, which does nothing for
                // None.
                hideIndefiniteSnackBar()
            }
        }
    }

    fun resetAmrState() {
        Debugger.i(TAG, "resetAmrState")
        amrReason = null
    }

    fun hideIndefiniteSnackBar() {
        Debugger.i(TAG, "hideIndefiniteSnackBar type=${state.snackBarType.code} bar=$snackBar")
        // Only bars that record a type are dismissed here; call-end and error bars leave the type
        // as None and stay until they time out or are replaced.
        if (state.snackBarType !is NoneSnackBarType) {
            state.snackBarType = NoneSnackBarType.none
            snackBar?.dismiss()
            snackBar = null
        }
    }

    /*
    * Processing requests for each SnackBar
    * */

    /* show AMR snackBar if view & reason are both non null */
    fun showAmrSnackBar(view: LinearLayout?, reason: String?) {

        Debugger.i(TAG, "showAmrSnackBar reason = $reason")

        if ((reason == null) || (view ==  null)) { return }

        /* stash reason for retrigger via ReshowSnackBar */
        amrReason = reason

        snackBar?.dismiss()

        val string = view.context.getString(R.string.tone_amr)
        // The bold span is set before the reason is appended, so it covers only the title line: a
        // 6-character title gives a span of 0 to 7 including the newline, and
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended reason unbolded.
        val msg = android.text.SpannableStringBuilder().apply {
            append("$string\n")
            setSpan(StyleSpan(Typeface.BOLD), 0, length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(reason)
        }

        // Indefinite, so the bar stays until dismissed or replaced; unlike most show methods this
        // one does not check the recorded type and replaces any bar.
        val theSnackBar = Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE)
        theSnackBar.setAnchorView(view)

        snackBar = theSnackBar

        val errorView = theSnackBar.view?.findViewById<TextView>(R.id.snackbar_text)
        errorView?.maxLines = 5
        errorView?.gravity = Gravity.START
        errorView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

        snackBar?.addCallback(AmrSnackBarCallback(reason))
        snackBar?.show()
        // Recording the type lets reshowSnackBar rebuild this bar later from amrReason.
        state.snackBarType = AmrEmergencySnackBarType.amrEmergency
    }

    /* ----------
     * show Call ended snackBar if view & reason are both non null
     * */
    fun showCallEndSnackBar(
        view: LinearLayout?,
        reason: String?,
        callTitle: String?,
        doMessage: Boolean,
        event: CallEndedEvent?,
    ) {
        Debugger.i(TAG, "showCallEndSnackBar reason = $reason doMessage=$doMessage")

        // Any typed bar takes priority, so the call-end notice is skipped entirely rather than
        // queued.
        if (state.snackBarType !is NoneSnackBarType) return

        if ((reason == null) || (view == null)) { return }

        snackBar?.dismiss()

        val msg = if (callTitle.isNullOrEmpty()) {
            SpannableStringBuilder().append(reason)
        } else {
            SpannableStringBuilder().apply {
                append("$callTitle\n")
                setSpan(StyleSpan(Typeface.BOLD), 0, length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(reason)
            }
        }

        // 3000 is a duration in milliseconds; the type is never set, so state stays None while
        // this bar is visible.
        val theSnackBar = Snackbar.make(view, msg, 3000)
        theSnackBar.setAnchorView(view)

        val errorView = theSnackBar.view.findViewById<View>(R.id.snackbar_text)
        val messageView = errorView as? TextView

        messageView?.let {
            messageView.maxLines = 5
            messageView.gravity = Gravity.START
            messageView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        }

        // The action button is added only when doMessage is true; its handler receives this
        // instance and the ended-call event.
        if (doMessage) {
            val btnTextId = uiTunables.callEndMessageId()
            val action = ClickHandler(this, 14, event)
            theSnackBar.setAction(btnTextId, action)
        }

        snackBar = theSnackBar
        snackBar?.show()
    }

    fun showEmergencyRetrySnackBar(view: LinearLayout?) {
        Debugger.i(TAG, "showEmergencyRetrySnackBar")

        if ((view == null)) { return }

        // Skip the snack bar show if there is already a snack bar.
        if (state.snackBarType !is NoneSnackBarType) return

        snackBar?.dismiss()

        val message = view.context.getString(R.string.tone_emergency_retry)
        val theSnackBar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        theSnackBar.setAnchorView(view)

        snackBar = theSnackBar

        val errorView = theSnackBar.view?.findViewById<TextView>(R.id.snackbar_text)
        errorView?.maxLines = 10
        errorView?.gravity = Gravity.START
        errorView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

        snackBar?.addCallback(SnackBarCallback(3))

        snackBar?.show()
        state.snackBarType = EmergencyRetrySnackBarType.emergencyRetry
    }

    fun showEmergencyOffLineSnackBar(view: LinearLayout?) {
        Debugger.i(TAG, "showEmergencyOffLineSnackBar with: view = $view")

        if (view != null) {
            // Skip the snack bar if there is already a snack bar.
            if (state.snackBarType !is NoneSnackBarType) return
            snackBar?.dismiss()

            val message = view.context.getString(R.string.tone_emergency_wait)
            val theSnackBar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
            theSnackBar.setAnchorView(view)

            snackBar = theSnackBar

            val errorView = theSnackBar.view?.findViewById<TextView>(R.id.snackbar_text)
            errorView?.maxLines = 10
            errorView?.gravity = Gravity.START
            errorView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

            snackBar?.addCallback(SnackBarCallback(2))

            snackBar?.show()
            state.snackBarType = EmergencyOffLineSnackBarType.emergencyOffLine
        } else {
            Debugger.i(TAG, "showEmergencyOffLineSnackBar snack bar view is null")
        }
    }

    fun showNetworkOffLineSnackBar(
        error: Int?, view: View, sessionState: Int, extra: String
    ) {
        // Stores the inputs before building, so reshowSnackBar can rebuild this bar from state.
        state = SnackBarData(error, sessionState, extra)
        // A non-null error selects the message by error; otherwise it is chosen by sessionState.
        val message = if (error != null) {
            d_2.u(view.context, error)
        } else {
            d_2.v(view.context, sessionState)
        }
        // No type guard here, so this bar dismisses and replaces any bar, AMR and emergency bars
        // included.
        snackBar?.dismiss()

        val duration = Snackbar.LENGTH_INDEFINITE

        val theSnackBar = Snackbar.make(view, message, duration)
        theSnackBar.setAnchorView(view)

        snackBar = theSnackBar

        val errorView = theSnackBar.view?.findViewById<TextView>(R.id.snackbar_text)
        errorView?.maxLines = 10
        errorView?.gravity = Gravity.START
        errorView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

        val buttonRes = R.string.reconnect
        // The reconnect button's handler receives this instance.
        val action = ActionHandler(24, this)
        snackBar?.setAction(buttonRes, action)
        snackBar?.addCallback(SnackBarCallback(4))

        state.snackBarType = NetworkOffLineSnackBarType.networkOffLine
        snackBar?.show()
    }

    fun showDisconnectedErrorSnackBar(
        view: LinearLayout?,
        error: Int,
        isConnected: () -> Any?
    ) {
        val barType = state.snackBarType
        Debugger.i(TAG, "showDisconnectedErrorSnackBar error=$error barType=$barType bar=$snackBar view=$view")

        // Allows replacing an existing disconnected-error bar, so a new error code updates the
        // text, while any other typed bar blocks it.
        if ((barType !is NoneSnackBarType) && (barType !is DisconnectedErrorSnackBarType)) {
            return
        }

        if (view != null) {
            // Overwrites state with this error and connectivity check so reshowSnackBar can
            // rebuild the bar; a null view skips this and leaves state as it was.
            state = SnackBarData(error, -1, "", isConnected)

            snackBar?.dismiss()
            val theSnackBar = Snackbar.make(
                view, ErrorUiHelper.getErrorMessage(view.context, error, true),
                Snackbar.LENGTH_INDEFINITE
            )
            snackBar = theSnackBar

            val errorView = theSnackBar.view?.findViewById<TextView>(R.id.snackbar_text)
            errorView?.maxLines = 10
            errorView?.gravity = Gravity.START
            errorView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

            val buttonText = R.string.reconnect
            // The reconnect action receives this instance, the view, the error code and the
            // connectivity check.
            val action = ReconnectClickListener(this, view, error, isConnected)
            theSnackBar.setAction(buttonText, action)

            val callback = SnackBarCallback(1)
            theSnackBar.addCallback(callback)

            // A new type instance carries the error code; reshowSnackBar matches it by class, not
            // by code.
            state.snackBarType = DisconnectedErrorSnackBarType(error)
            snackBar?.show()
        }
    }

    fun showErrorSnackBar(view: View?, error: Int) {
        Debugger.i(TAG, "showErrorSnackBar error=$error")

        // Skip the snack bar if there is already a snack bar.
        if (state.snackBarType !is NoneSnackBarType) return

        if (view != null) {
            snackBar?.dismiss()

            // Shown for 3000 ms and, like the call-end bar, it records no type, so a later typed
            // bar may replace it.
            val theSnackBar = Snackbar.make(
                view, ErrorUiHelper.getErrorMessage(view.context, error, true),
                3000
            )
            snackBar = theSnackBar

            val errorView = theSnackBar.view?.findViewById<TextView>(R.id.snackbar_text)
            errorView?.maxLines = 10
            errorView?.gravity = Gravity.START
            errorView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

            snackBar?.show()
        }
    }
}
