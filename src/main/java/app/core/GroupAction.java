/*
 * Shows a toast and notifies GroupListUseCase about one group when invoked. actionId 0 shows the
 * group_assigned string and calls notifyGroupAdded. Every other value shows group_removed and
 * calls notifyGroupUpdated. Both branches return Unit.INSTANCE.
 */
package app.core;

import android.content.Context;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.core.common.GroupList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GroupAction implements Function0 {

    public final int actionId;

    public GroupAction(DialogUseCase domain, Context context, GroupList.Entry group, int actionId) {
        this.actionId = actionId;
        this.domain = domain;
        this.context = context;
        this.group = group;
    }

    public final DialogUseCase domain;

    public final Context context;

    public final GroupList.Entry group;

    @Override
    public final Object invoke() {
        // Only 0 selects the first branch; any other actionId, not just 1, falls to the default.
        switch (this.actionId) {
            case 0:
                Context context = this.context;
                String name = context.getString(R.string.group_assigned);
                DialogUseCase domain = this.domain;
                // The toast is requested before the group notification, using the domain and
                // context this action was built with.
                DialogUseCase.showToastIfActive(domain, context, name);
                GroupListUseCase.notifyGroupAdded(group);
                return Unit.INSTANCE;
            default:
                Context context2 = this.context;
                String name2 = context2.getString(R.string.group_removed);
                DialogUseCase domain2 = this.domain;
                DialogUseCase.showToastIfActive(domain2, context2, name2);
                GroupListUseCase.notifyGroupUpdated(group);
                return Unit.INSTANCE;
        }
    }
}
