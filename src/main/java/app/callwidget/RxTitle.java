/*
 * Represents a receive title tied to a talker name, passing a fixed integer to Title and storing
 * the same string as talker and argument.
 */
package app.callwidget;

import com.milalia.eptt.android.viewmodel.CallWidgetViewModel;

import app.injection.TextHelpers;

public final class RxTitle extends CallWidgetViewModel.Title {
    public final String talker;
    /** The title's format argument: the talker (UiEventHandler fills the title string with it). */
    public final String argument;

    public RxTitle(String str) {
        super(2131886370, null);
        this.talker = str;
        this.argument = str;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RxTitle)) {
            return false;
        }
        // Equality rests on talker alone, compared null-safely; argument is always the same
        // string, so it needs no check.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.talker, ((RxTitle) other).talker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Dereferences talker, so an instance built with null throws NullPointerException here
        // although equals accepts null.
        return this.talker.hashCode();
    }

    @Override
    public final String toString() {
        return TextHelpers.buildWith(new StringBuilder("RX(talker="), this.talker, ")");
    }
}
