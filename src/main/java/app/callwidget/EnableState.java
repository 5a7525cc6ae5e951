/*
 * Value class wrapping an InitStateHolder whose text shows a fixed enable flag of true. Equality
 * compares only the wrapped holders. The hash is the holder state's hash plus 31 times
 * Boolean.hashCode(true), which is 1231, so it works out to state.hashCode() + 38161.
 */
package app.callwidget;

public final class EnableState {

    public final InitStateHolder initState;

    public EnableState(InitStateHolder initStateHolder) {
        // A null holder throws here, so initState is never null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(initStateHolder, "initState");
        this.initState = initStateHolder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EnableState)) {
            return false;
        }
        EnableState enableState = (EnableState) obj;
        enableState.getClass();
        return kotlin.jvm.internal.Intrinsics.areEqual(this.initState, enableState.initState);
    }

    @Override
    public final int hashCode() {
        return this.initState.state.hashCode() + (Boolean.hashCode(true) * 31);
    }

    @Override
    public final String toString() {
        return "EnableState(enable=true, initState=" + this.initState + ")";
    }
}
