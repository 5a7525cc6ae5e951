package app.groups;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import app.core.CommonUseCase;
import app.ui.snackbar.SnackBarIconResources;

import com.milalia.eptt.core.common.GroupList;

import java.util.Map;

/**
 * Icons of the group member screens, from the same presence table the member and contact rows use.
 */
public final class GroupMemberUtil {
    public final Context context;
    public final CommonUseCase commonUseCase;

    public GroupMemberUtil(Context context, CommonUseCase commonUseCase) {
        this.context = context;
        this.commonUseCase = commonUseCase;
    }

    /** The group's icon in the member screens' header and rows: its presence icon. */
    public Drawable getGroupDrawable(GroupList.Entry group) {
        return getPresenceDrawable(group);
    }

    /** The group's icon in a group list row (GroupEntryHolder): the same as in the member screens. */
    public Drawable iconFor(GroupList.Entry group) {
        return getGroupDrawable(group);
    }

    /** The icon of the group's presence; null for a presence the table has no icon for. */
    public Drawable getPresenceDrawable(GroupList.Entry group) {
        Integer icon = ((Map<Integer, Integer>) SnackBarIconResources.levelIconMap).get(group.presence);
        return icon != null ? AppCompatResources.getDrawable(context, icon) : null;
    }
}
