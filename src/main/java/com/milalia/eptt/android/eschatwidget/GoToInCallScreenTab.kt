/*
 * Takes the user from the widget to the in-call screen. If the current view state is not a tab, it
 * first navigates back, with one extra pop when that state is nested. Then, if the recents tab is
 * among the visible tabs, it posts IndexedRunnable 22 to the activity handler after 100 ms;
 * otherwise it uses the incoming-call navigation.
 */
package com.milalia.eptt.android.eschatwidget

import com.milalia.eptt.jcommon.Debugger
import app.talnedor.helpers.FragmentNavigator
import dispatch.IndexedRunnable

class GoToInCallScreenTab(
    private val widget: ESChatWidget
) {
    operator fun invoke() {
        val hostingActivity = widget.hostingActivity
        Debugger.i("PTT", "goToInCallScreenTab")

        val viewState = hostingActivity.mainViewModel.viewStateLive.value as com.milalia.eptt.android.viewState.ViewState?
        if (viewState == null || !viewState.tabState) {
            val viewState = hostingActivity.mainViewModel.viewStateLive.value as com.milalia.eptt.android.viewState.ViewState?
            if (viewState != null && viewState.nested) {
                FragmentNavigator.popFragmentAndNavBack(hostingActivity, true, true)
            }
            FragmentNavigator.popFragmentAndNavBack(hostingActivity, false, true)
        }

        val vpm = hostingActivity.vpm
        // Searches the visible tab values for the recents tab name.
        if (vpm.visibleTabs.containsValue(vpm.recentsTabName)) {
            Debugger.i("PTT", "goToInCallScreenTab cached in call screen")
            hostingActivity.baseActivityHandler.postDelayed(
                IndexedRunnable(22, hostingActivity),
                100L
            )
        } else {
            Debugger.i("PTT", "goToInCallScreenTab navToInCallScreenFromIncomingCall")
            hostingActivity.inCallScreenNav.navToInCallScreenFromIncomingCall(
                false,
                true
            )
        }
    }
}
