/*
 * WidgetState that carries one int resource id, set once at construction.
 */
package app.callwidget;

public final class ResIdState extends WidgetState {
    public final int resId;

    public ResIdState(int i) {
        this.resId = i;
    }
}
