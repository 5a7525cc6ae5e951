package com.milalia.eptt.android.fragment

import app.callwidget.ToolBarTitle

/** The toolbar title's literal text (used when resId is -1). */
val ToolBarTitle.title: String get() = string

/** A copy with the given fields replaced (the compose screen's title updates). */
fun ToolBarTitle.copy(resId: Int = this.resId, title: String = this.string): ToolBarTitle = ToolBarTitle(resId, title)
