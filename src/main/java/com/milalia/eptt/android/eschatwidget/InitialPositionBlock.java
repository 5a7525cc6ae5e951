package com.milalia.eptt.android.eschatwidget;

import kotlin.jvm.functions.Function2;

/**
 * The coroutine block InitialPositionListener launches on the hosting activity's main scope after
 * the first layout pass: it places the widget at its stored or default position.
 */
public final class InitialPositionBlock implements Function2 {
    public final ESChatWidget widget;

    public InitialPositionBlock(ESChatWidget widget) {
        this.widget = widget;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        new InitialPositionLayoutAction(this.widget).invoke();
        return kotlin.Unit.INSTANCE;
    }
}
