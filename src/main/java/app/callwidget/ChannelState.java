package app.callwidget;

/**
 * State of the channel list as the call widget keeps it (the selected channel, the selector's
 * attached flag). Receivers test the subclass.
 */
public abstract class ChannelState {
}
