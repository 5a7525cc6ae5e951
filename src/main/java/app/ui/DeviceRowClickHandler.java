/*
 * Handles a row click in a ScanListAdapter shown by PTTButtonSettingFragment. After checking that
 * both arguments are non-null, it stops the running scan and, half a second later, hands the
 * clicked device to a ChatDispatchTask on the chat manager. This happens only when the chat
 * service is bound and both the service and its chat manager exist. Otherwise the click does
 * nothing and still returns Unit.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.task.ChatDispatchTask;
import app.injection.ServiceBinder;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import adapter.ScanListAdapter;
import adapter.ScanListItem;

public final class DeviceRowClickHandler implements kotlin.jvm.functions.Function2 {
    public final PTTButtonSettingFragment fragment;
    public final RecyclerView recyclerView;

    public DeviceRowClickHandler(PTTButtonSettingFragment pTTButtonSettingFragment, RecyclerView recyclerView) {
        fragment = pTTButtonSettingFragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        ScanListAdapter setOnRowClickedListener = (ScanListAdapter)arg1;
        ScanListItem device = (ScanListItem)arg2;
        Intrinsics.checkNotNullParameter(setOnRowClickedListener, "$this$setOnRowClickedListener");
        Intrinsics.checkNotNullParameter(device, "device");
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                if (eSChatManager != null) {
                    PTTButtonSettingFragment.stopScan();
                    // stopScan runs first, and the task follows 500 ms later through the
                    // RecyclerView's handler.
                    recyclerView.getHandler().postDelayed(new ChatDispatchTask(device, 6, eSChatManager), 500L);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
