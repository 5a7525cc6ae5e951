package navigation

import androidx.fragment.app.FragmentActivity
import app.talnedor.helpers.FragmentNavigator

/**
 * Leaves the screen on top and goes back to the tabs: pops it and updates the tab navigation
 * (showTabNavigation false keeps the off-tab navigation on).
 */
fun FragmentActivity.returnToTabs(showTabNavigation: Boolean) {
    FragmentNavigator.popFragmentAndNavBack(this, showTabNavigation, true)
}
