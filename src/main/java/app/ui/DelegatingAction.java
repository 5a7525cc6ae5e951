package app.ui;

public final class DelegatingAction implements V6.a_2 {
    public final int kind;
    public final V6.a_2 action;

    public DelegatingAction(int i7, V6.a_2 action) {
        this.kind = i7;
        this.action = action;
    }

    /**
     * Every kind runs the wrapped action. Kinds 0 and 6 discard its result and return J6.d_2.a.
     * All other kinds cast the result to J6.d_2, which throws if it is another type.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 6:
                action.invoke();
                return J6.d_2.a;
            case 1:
                return (J6.d_2) action.invoke();
            case 2:
                return (J6.d_2) action.invoke();
            case 3:
                return (J6.d_2) action.invoke();
            case 9:
                return (J6.d_2) action.invoke();
            case 8:
                return (J6.d_2) action.invoke();
            case 7:
                return (J6.d_2) action.invoke();
            case 4:
                return (J6.d_2) action.invoke();
            case 5:
                return (J6.d_2) action.invoke();
            case 0:
                action.invoke();
                return J6.d_2.a;
            default:
                return (J6.d_2) action.invoke();
        }
    }
}
