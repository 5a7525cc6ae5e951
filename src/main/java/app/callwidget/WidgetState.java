package app.callwidget;

/**
 * Result state of a widget action: NoneState for success, ResIdState carrying the error's
 * string resource.
 */
public abstract class WidgetState {
}
