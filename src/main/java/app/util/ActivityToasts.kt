package app.util

import androidx.fragment.app.FragmentActivity
import app.talnedor.helpers.FragmentNavigator

/**
 * The extension form the Kotlin screens call: shows the toast only while the activity is at least
 * STARTED (FragmentNavigator.showToastIfStarted holds the work).
 */
fun FragmentActivity.showToastIfStarted(mess: String, toastLength: Int) =
    FragmentNavigator.showToastIfStarted(this, mess, toastLength)
