/*
 * One FlowCollector class serves four event flows; kind picks the handling, and every branch acts
 * on the shared ESChatToolbarController. Kind 0 navigates when a ShowCallScreen action arrives.
 * Kind 1 rebuilds the menu from a new configuration once the toolbar is ready. Other kinds close
 * the drawer on call start, cancel or end. Each branch finishes synchronously and returns
 * Unit.INSTANCE without suspending.
 */
package app.dpad.menu;

import androidx.annotation.NonNull;

import app.events2.AdhocCallCanceled;
import app.events2.CallCanceledEvent;
import app.events2.CallEndedEvent;
import app.events2.CallStartedEvent;
import app.events2.SetConfigEvent;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.core.common.Configuration;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class NavigationEventHandler implements FlowCollector {

    // selects which event stream this collector handles
    public final int kind;
    public final ESChatToolbarController toolbar;

    public NavigationEventHandler(@NonNull ESChatToolbarController toolbar, int kind) {
        this.kind = kind;
        this.toolbar = toolbar;
    }

    @Override
    public Object emit(Object object, Continuation continuation) {
        switch (kind) {
            case 0: {
                var screenAction = (ScreenAction) object;
                if (screenAction == ScreenAction.ShowCallScreen) {
                    // Capability 23 decides both the flag and the destination: with it the channel
                    // list opens, without it the call detail screen.
                    toolbar.showChannelList = toolbar.commonUseCase.hasCapability(23);
                    var screen = toolbar.commonUseCase.hasCapability(23)
                            ? ESChatScreen.ChannelList
                            : ESChatScreen.CallDetail;
                    toolbar.navigation.navigateTo(screen);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                var event = (SetConfigEvent) object;
                // A configuration that arrives before the toolbar is ready is ignored here, not
                // queued.
                if (toolbar.isReady()) {
                    Configuration configuration = event.configuration;
                    toolbar.menuHandler.setupMenu(configuration);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                var event = (CallManagerEvent) object;
                // Other CallManagerEvent types leave the drawer as it is.
                if (event instanceof CallStartedEvent || event instanceof CallCanceledEvent || event instanceof AdhocCallCanceled) {
                    toolbar.setDrawerOpen("new/canceled call", false);
                }
                return Unit.INSTANCE;
            }
            default:
                // Throws ClassCastException if the flow delivers anything other than a CallEvent;
                // only CallEndedEvent closes the drawer.
                if ((CallEvent) object instanceof CallEndedEvent) {
                    toolbar.setDrawerOpen("call ended/dropped", false);
                }
                return Unit.INSTANCE;
        }
    }
}
