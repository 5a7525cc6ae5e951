package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * How the touch activity looks at its screens: each screen is a fragment with a tag (e.g.
 * "permission", "oauth", "email_support"); the newest one is on top.
 */

/** The screen added last, or null before the first one. */
fun FragmentActivity.newestFragment(): Fragment? = supportFragmentManager.fragments.lastOrNull()

/** Whether the screen with this tag is added and visible. */
fun FragmentActivity.isShowingFragment(tag: String): Boolean =
    supportFragmentManager.findFragmentByTag(tag)?.isVisible == true

/** Takes every screen opened on top of the root off the back stack. */
fun FragmentActivity.clearBackStack() {
    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}
