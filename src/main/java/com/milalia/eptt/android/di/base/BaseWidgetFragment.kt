package com.milalia.eptt.android.di.base

/**
 * Base of the call widget's fragments (the expanded call widget). They are injected like every
 * other dagger fragment; the widget removes them all at once by this type, and the view-state
 * tracking skips them, since they are not screens of their own.
 */
abstract class BaseWidgetFragment : ESChatDaggerFragment()
