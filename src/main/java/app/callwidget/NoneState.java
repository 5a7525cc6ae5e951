/*
 * WidgetState with no data, shared through the single INSTANCE.
 */
package app.callwidget;

public final class NoneState extends WidgetState {

    public static final NoneState INSTANCE = new NoneState();
}
