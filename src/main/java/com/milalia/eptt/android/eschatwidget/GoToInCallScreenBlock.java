package com.milalia.eptt.android.eschatwidget;

import kotlin.jvm.functions.Function2;

/**
 * The coroutine block a SingleCall-mode click launches on the hosting activity's main scope
 * (ClickHandler): it takes the user to the in-call screen tab for the widget's call.
 */
public final class GoToInCallScreenBlock implements Function2 {
    public final ESChatWidget widget;

    public GoToInCallScreenBlock(ESChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        new GoToInCallScreenTab(this.widget).invoke();
        return kotlin.Unit.INSTANCE;
    }
}
