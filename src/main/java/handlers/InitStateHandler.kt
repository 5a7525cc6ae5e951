package handlers

import androidx.lifecycle.Observer
import app.callwidget.InitStateHolder
import app.contactlist.CallbackDispatcher
import app.injection.ActivityHolder
import app.splash.ThemeApplier
import com.milalia.eptt.android.PttActivity2
import kotlin.jvm.internal.Ref

/**
 * The main activity's init-state handler (built with the activity's splash theme applier; the
 * activity applies the theme itself in onCreate). setup() hands every change of the init view
 * model's state to the init-state callback (CallbackDispatcher kind 14, log tag
 * "IAH"), which keeps the last holder in a Ref so that an equal state is handled once.
 * While [active] is set, every state is handled ([handleAll]); once registered, the activity clears
 * it and only the registered and signed-out states (4 and 6) are acted on.
 */
class InitStateHandler(val activity: PttActivity2, val splash: ThemeApplier) {
    val host: Any = ActivityHolder(activity)
    var active = true
    val handleAll: Boolean get() = active

    fun setup() {
        val state = activity.actionViewModel.state
        // setup() runs again on sign-out: the observer of the previous run goes first, as onDestroy
        // removes it.
        state.removeObservers(activity)
        val last = Ref.ObjectRef<InitStateHolder?>()
        state.observe(activity, Observer { holder -> CallbackDispatcher(last, 14, this).invoke(holder) })
    }
}
