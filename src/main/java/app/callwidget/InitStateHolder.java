/*
 * Value holder for one InitViewModelInitStateState, which rejects a null state when it is built.
 * Because the state is an enum constant, equals can compare by identity. hashCode and toString
 * come from the state alone, so two holders of the same state behave as equal keys.
 */
package app.callwidget;

import com.milalia.eptt.android.viewmodel.InitViewModelInitStateState;

public final class InitStateHolder {

    public final InitViewModelInitStateState state;

    public InitStateHolder(InitViewModelInitStateState state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InitStateHolder)) {
            return false;
        }
        return this.state == ((InitStateHolder) obj).state;
    }

    @Override
    public final int hashCode() {
        return this.state.hashCode();
    }

    @Override
    public final String toString() {
        return "InitState(state=" + this.state + ")";
    }
}
