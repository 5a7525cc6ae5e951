package app.ui;

public final class DelegatingAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;

    public DelegatingAction(int i7, kotlin.jvm.functions.Function0 action) {
        this.kind = i7;
        this.action = action;
    }

    /**
     * Every kind runs the wrapped action. Kinds 0 and 6 discard its result and return kotlin.Unit.INSTANCE.
     * All other kinds cast the result to kotlin.Unit, which throws if it is another type.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 6:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                return (kotlin.Unit) action.invoke();
            case 2:
                return (kotlin.Unit) action.invoke();
            case 3:
                return (kotlin.Unit) action.invoke();
            case 9:
                return (kotlin.Unit) action.invoke();
            case 8:
                return (kotlin.Unit) action.invoke();
            case 7:
                return (kotlin.Unit) action.invoke();
            case 4:
                return (kotlin.Unit) action.invoke();
            case 5:
                return (kotlin.Unit) action.invoke();
            case 0:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                return (kotlin.Unit) action.invoke();
        }
    }
}
