/*
 * A two-mode callback whose mode is fixed by the constructor used. The fragment constructor sets
 * kind 0, which adds a fragment to the given transaction and pushes it on the back stack. The
 * group member constructor sets kind 1, which configures a menu item and disables it for the
 * member's own user or a restricted group. The owner, key, item and id fields hold different types
 * in each mode, so invoke casts them according to kind.
 */
package app.talnedor.helpers;

import kotlin.jvm.functions.Function1;

import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.lists.ListHelper;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;

public final class FragmentAction implements Function1 {
    public final int kind;
    public final Object owner;
    public final String key;
    public final Object item;
    public final int id;

    public FragmentAction(int id, androidx.fragment.app.Fragment item, String key, FragmentActivity owner) {
        kind = 0;
        this.owner = owner;
        this.key = key;
        this.item = item;
        this.id = id;
    }

    @Override
    public final Object invoke(Object o) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        boolean enabled = true;
        Object item = this.item;
        String key = this.key;
        int id = this.id;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                {
                    FragmentTransaction transaction = (FragmentTransaction) o;
                    androidx.fragment.app.Fragment existing = ((FragmentActivity) owner).getSupportFragmentManager().findFragmentByTag(key);
                    androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) item;
                    // The add is skipped only when a fragment with this tag already exists and
                    // this fragment is already added; otherwise it is added with fade animations
                    // and a back stack entry named by the same tag.
                    if (existing == null || !fragment.isAdded()) {
                        Debugger.v("FRGACTEXT", "addAndAddToBackstack add f=" + fragment);
                        transaction.add(id, fragment, key);
                        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0);
                        transaction.setReorderingAllowed(true);
                        transaction.addToBackStack(key);
                    }
                    return unit;
                }
            default:
                {
                    app.menu.MenuItem2 menuItem = (app.menu.MenuItem2) o;
                    menuItem.id = 2131296841;
                    menuItem.titleRes = 2131886177;
                    GroupMemberList.Entry member = (GroupMemberList.Entry) owner;
                    // Precedence makes this (same user || restricted) ? false : true; a null
                    // member never matches, so then only group restriction can disable the item.
                    menuItem.enabled = (member != null ? ListHelper.isSameUser(member.userId, member.username, id, key) : false)
                            || com.milalia.eptt.android.common.ui.GroupPermissions.isRestricted((GroupList.Entry) item) ? false : enabled;
                    return unit;
                }
        }
    }

    public FragmentAction(GroupMemberList.Entry owner, int id, String key, GroupList.Entry item) {
        kind = 1;
        this.owner = owner;
        this.id = id;
        this.key = key;
        this.item = item;
    }
}
