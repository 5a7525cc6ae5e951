package screens

import com.milalia.eptt.android.viewState.ViewState
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * The view state of a screen that back simply pops (PttActivity2.onBackPressed: super.onBackPressed()).
 * Nested, not a tab, not a setting; equality by type like the app.viewstate singletons.
 */
object PoppableScreen : ViewState("PoppableScreen", false, true, false, null as DefaultConstructorMarker?) {
    override fun toString(): String = "PoppableScreen"
}

/**
 * The view state of a screen that back leaves for the tabs (PttActivity2.onBackPressed:
 * returnToTabs(false)). Nested, not a tab, not a setting.
 */
object ReturnToTabsScreen : ViewState("ReturnToTabsScreen", false, true, false, null as DefaultConstructorMarker?) {
    override fun toString(): String = "ReturnToTabsScreen"
}
