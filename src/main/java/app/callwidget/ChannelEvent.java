package app.callwidget;

/**
 * One-shot event of the channel list (a channel got focus, the selector attached or detached, a
 * selection was invalid or an unknown channel became active). Receivers test the subclass.
 */
public abstract class ChannelEvent {
}
