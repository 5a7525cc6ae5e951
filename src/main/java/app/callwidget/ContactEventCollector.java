/*
 * Routes flow values into a contact list view model, with the constructor's variant choosing the
 * handler. Variant 0 reacts to configuration events, variant 1 hands a ContactList straight to
 * emitList, and any other value handles session state and list data events. Every handler returns
 * kotlin.Unit.INSTANCE without suspending.
 */
package app.callwidget;

import app.events2.ListDataEvent;
import app.events2.SessionStateEvent;
import app.events2.SetConfigEvent;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

public final class ContactEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int Variant;
    public final com.milalia.eptt.android.viewmodel.ContactListViewModel viewModel;

    public ContactEventCollector(com.milalia.eptt.android.viewmodel.ContactListViewModel viewModel, int variant) {
        this.Variant = variant;
        this.viewModel = viewModel;
    }

    /**
     * Casting follows the variant, so a value of another type fails with ClassCastException.
     */
    public Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (this.Variant) {
            case 0:
                return this.emitConfiguration((ESChatEvent)value, continuation);
            case 1:
                return this.emit((ContactList)value, continuation);
            default:
                return this.emit((ESChatEvent)value, continuation);
        }
    }

    /**
     * The whole featureKeys array goes to setup, and setup is skipped when the configuration or
     * the array is null. The configuration, null or not, is still posted afterwards.
     */
    public Object emitConfiguration(ESChatEvent event, kotlin.coroutines.Continuation continuation) {
        if (event instanceof SetConfigEvent) {
            SetConfigEvent setConfigEvent = (SetConfigEvent)event;
            Configuration configuration = setConfigEvent.configuration;
            com.milalia.eptt.android.viewmodel.ContactListViewModel viewModel = this.viewModel;
            if (configuration != null) {
                boolean[] featureKeys = configuration.featureKeys;
                if (featureKeys != null) {
                    viewModel.setup(featureKeys);
                }
            }

            viewModel.configurationLiveData.postValue(setConfigEvent.configuration);
        }

        return kotlin.Unit.INSTANCE;
    }

    public Object emit(ContactList contacts, kotlin.coroutines.Continuation continuation) {
        this.viewModel.emitList(contacts);
        return kotlin.Unit.INSTANCE;
    }

    public Object emit(ESChatEvent event, kotlin.coroutines.Continuation continuation) {
        com.milalia.eptt.android.viewmodel.ContactListViewModel viewModel = this.viewModel;
        // getClass() throws NullPointerException if viewModel is null, before the event is
        // inspected.
        viewModel.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        if (event instanceof SessionStateEvent) {
            int state = ((SessionStateEvent)event).state;
            // 14 is the deregistering state
            if (state == 14) {
                Debugger.i("COLVM", "deregistering, clear contact list");
                viewModel.releaseResources();
            }
        } else if (event instanceof ListDataEvent) {
            List list = ((ListDataEvent)event).list;
            // getEntryCount() is called before any type check, so every ListDataEvent reaches this
            // log line whatever its list kind.
            Debugger.i("COLVM", "listData size=" + list.getEntryCount() + " list=" + list);
            if (list instanceof ContactList) {
                list = (List)list;
            } else {
                list = null;
            }

            // Only a ContactList leads on to c_2.j with filterLiveData; other list kinds stop
            // after the log line.
            if (list != null) {
                com.bumptech.glide.c_2.j(viewModel.filterLiveData);
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
