package dispatch;

import com.milalia.eptt.android.service.ESChatService;

/**
 * The service manager's event dispatcher (ESChatManager.eventDispatcher): it belongs to the
 * service, carries the generic Bluetooth button as its typed adapter, and lets a listener stop
 * receiving its events (the map drops its handler when the initial location is cleared).
 */
public abstract class EventDispatcher {
    /** The service the dispatcher belongs to (the Kyocera key assignment runs on it). */
    public ESChatService service;
    /** The generic Bluetooth button (ESChatManager.doBluetoothButtonConnect casts it). */
    public Object typedAdapter;

    /** The listener receives no further events. */
    public abstract void unregisterEventListener(Object listener);
}
