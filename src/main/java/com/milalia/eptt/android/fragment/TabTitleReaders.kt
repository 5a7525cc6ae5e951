package com.milalia.eptt.android.fragment

import com.milalia.eptt.android.domain.TabTitleUseCase
import com.milalia.eptt.android.orientation.OrientationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The subtitle stream (TabTitleUseCase.subTitleFlow, filled by updateSubTabTitle). */
@Suppress("UNCHECKED_CAST")
val TabTitleUseCase.subtitleFlow: Flow<String?> get() = subTitleFlow as Flow<String?>

/** The last title a screen set (TabTitleUseCase.updateTabTitle). */
val TabTitleUseCase.tabTitle: String get() = title ?: ""

/** The orientation source the toolbar title rule reads (landscape shows the subtitle alone). */
val TabFragment.rotationUseCase: OrientationManager get() = orientationManager

/** The portrait toolbar text: the tab title with the subtitle after it (TabFragment.buildTitle). */
fun TabFragment.resolveStatusText(title: String, subtitle: String): String = buildTitle(title, subtitle)

/** Sets each emitted tab title on the toolbar, with the current subtitle (as TabFragment.observeTabTitle). */
fun TabFragment.wsTabTitle(): FlowCollector<Any?> = FlowCollector { title ->
    tabBinder.toolbar.title = TabFragment.buildTabTitle(this, title?.toString(), tabTitleUseCase.subTitle)
}

/** The app switcher the configuration names (CommonUseCase.appSwitcher: d = package name, b = activity to launch). */
internal val app.core.CommonUseCase.appSwitcherTarget: android.support.v4.media.session.s_2 get() = appSwitcher

/** The sign-out confirmation (DialogHelper.showSignOut): [onSignOut] runs on yes; [includeExtraNote] appends the extra note. */
internal fun app.dialog.DialogHelper.showSignOutDialog(onSignOut: () -> Any?, includeExtraNote: Boolean) =
    showSignOut(onSignOut, includeExtraNote)

/** Whether the sign-out dialog carries its extra note (CommonUseCase.signOutInfo, as the D-pad toolbar's sign-out). */
internal val app.core.CommonUseCase.logoutBtnTitle: Boolean get() = signOutInfo()
