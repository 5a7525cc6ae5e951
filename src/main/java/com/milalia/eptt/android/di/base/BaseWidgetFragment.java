package com.milalia.eptt.android.di.base;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the fragments shown inside the floating call widget. They are injected like every
 * other dagger fragment; view-state tracking skips them, and the widget removes all of them at
 * once when it closes.
 */
public abstract class BaseWidgetFragment extends ESChatDaggerFragment {

    /** Factory for the activity-scoped view models the widget fragments share. */
    public ViewModelProvider.Factory viewModelFactory;
}
