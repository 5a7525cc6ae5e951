/*
 * Reacts to a switch toggle, with the constructor id choosing the job. Ids 0, 1 and 2 update a
 * label from the checked state and report the location, duty-mode or do-not-disturb state as 1 or
 * 0 to the chat manager's serviceStates adapter. That report is sent only when the service is
 * bound and its manager exists. Any other id updates a service-state menu item and its title.
 */
package app.ui;

import android.content.Context;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.dispatch2.TypedAdapter;
import app.injection.ServiceBinder;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatServiceStateMenuItem;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.viewmodel.TabViewModel;

import kotlin.NoWhenBranchMatchedException;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;

    /**
     * Builds the id-2 listener. The fragment goes to f$2, the label to f$0 and the context to f$1,
     * which is the layout every branch reads.
     */
    public ToggleCheckListener(TabFragment tabFragment, TextView textView, Context context) {
        this.$r8$classId = 2;
        this.f$2 = tabFragment;
        this.f$0 = textView;
        this.f$1 = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean z) {
        switch (this.$r8$classId) {
            // The label is set before the service lookup, so it follows the switch even when no
            // service is bound or the manager is null.
            case 0:
                ((TextView) this.f$0).setText(((Context) this.f$1).getString(z ? 2131886858 : 2131886857));
                TabViewModel tabViewModel = ((TabFragment) this.f$2).getTabViewModel();
                // Each link of the binding chain is null-checked, and if any link is missing the
                // change is not reported.
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder = ServiceBinder.service;
                    if (binder != null) {
                        ESChatManager manager = binder.service.chatManager;
                        if (manager != null) {
                            TypedAdapter typedAdapter = manager.serviceStates;
                            // 1 when checked, 0 otherwise
                            int state = 1;
                            if (!z) {
                                if (z) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                state = 0;
                            }
                            typedAdapter.onLocationStateChanged(state);
                        }
                    }
                }
                break;
            // Same flow as case 0, but with the duty-mode strings and onDutyModeChanged, sending 1
            // when checked.
            case 1:
                ((TextView) this.f$0).setText(((Context) this.f$1).getString(z ? 2131887093 : 2131887089));
                TabViewModel tabGroupViewModel = ((TabFragment) this.f$2).getTabViewModel();
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder2 = ServiceBinder.service;
                    if (binder2 != null) {
                        ESChatManager manager2 = binder2.service.chatManager;
                        if (manager2 != null) {
                            TypedAdapter typedAdapter2 = manager2.serviceStates;
                            int state2 = 1;
                            if (!z) {
                                if (z) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                state2 = 0;
                            }
                            typedAdapter2.onDutyModeChanged(state2);
                        }
                    }
                }
                break;
            // Unlike cases 0 and 1, this case notifies the service before setting the label. z4
            // holds the inverse of the checked flag.
            case 2:
                TabViewModel tabViewModel2 = ((TabFragment) this.f$2).getTabViewModel();
                boolean z4 = !z;
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder3 = ServiceBinder.service;
                    if (binder3 != null) {
                        ESChatManager manager3 = binder3.service.chatManager;
                        if (manager3 != null) {
                            TypedAdapter typedAdapter3 = manager3.serviceStates;
                            // 1 when unchecked, 0 when checked
                            int state3 = 1;
                            if (!z4) {
                                if (!z) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                state3 = 0;
                            }
                            typedAdapter3.onDndChanged(state3);
                        }
                    }
                }
                ((TextView) this.f$0).setText(((Context) this.f$1).getString(z ? 2131886290 : 2131886567));
                break;
            default:
                // Pushes the new checked state to the menu item's SDK state. It then retitles the
                // platform MenuItem with the title the item picks for that state, resolved through
                // the switch's context.
                ESChatServiceStateMenuItem menuItemState = (ESChatServiceStateMenuItem) this.f$0;
                menuItemState.updateSdk(z);
                String string = ((SwitchCompat) this.f$2).getContext().getString(menuItemState.getTitle(z));
                MenuItem menuItem = (MenuItem) this.f$1;
                menuItem.setTitle(string);
                break;
        }
    }

    /**
     * Stores the captures in order as f$0 to f$2; i picks the branch.
     */
    public ToggleCheckListener(Object obj, Object obj2, Object obj3, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
    }
}
