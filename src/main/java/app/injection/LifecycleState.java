/*
 * Two shared ForegroundStatus values told apart by id: id 0 prints "Foreground", and any other id,
 * such as 1, prints "Init".
 */
package app.injection;

public final class LifecycleState extends ForegroundStatus {
    public LifecycleState(int ord) {
        this.id = ord;
    }

    public final int id;
    public static final LifecycleState FOREGROUND = new LifecycleState(0);
    public static final LifecycleState INIT = new LifecycleState(1);

    @Override
    public String toString() {
        switch (this.id) {
            case 0:
                return "Foreground";
            default:
                break;
        }
        return "Init";
    }
}
