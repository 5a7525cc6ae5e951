/*
 * Static helpers on an activity's support fragment manager: toasts shown only while the host is
 * visible, replacement of screen fragments, popping and inspecting the back stack, and back-press
 * callbacks. Most show methods share one pattern: look up the fragment in R.id.fragment_container,
 * reuse it if it has the wanted type and is not being removed, else create a new one. The fragment
 * and a tag are then handed to replaceFragmentInContainer or replaceFragment, which commit a
 * transaction through FragmentManagerKt.commit. Back-stack pops check isStateSaved first, because
 * popBackStack throws once the state is saved.
 */
package app.talnedor.helpers;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.di.base.BaseActivity;
import com.milalia.eptt.android.di.base.ESChatDaggerFragment;
import com.milalia.eptt.android.fragment.AboutFragment;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.fragment.AddContactToGroupFragment;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.fragment.EmailSupportFragment;
import com.milalia.eptt.android.fragment.MessageComposeFragment;
import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.fragment.PermissionListFragment;
import com.milalia.eptt.android.fragment.PlayBackFragment;
import com.milalia.eptt.android.fragment.ViewImageFragment;
import com.milalia.eptt.jcommon.Debugger;

import androidx.fragment.app.FragmentManagerKt;

import androidx.activity.OnBackPressedCallback;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import com.milalia.eptt.android.R;

public abstract class FragmentNavigator {
    /**
     * toastLendth goes straight to Toast.makeText as the duration, so it should be
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static final void showToast(int toastLendth, Context context, String mess) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mess, "message");
        Toast.makeText(context, mess, toastLendth).show();
    }

    public static final void showToastIfStarted(FragmentActivity activityHost, String mess, int toastLendth) {
        Intrinsics.checkNotNullParameter(activityHost, "<this>");
        Lifecycle lifecycleRegistry = activityHost.getLifecycle();
        // STARTED or RESUMED counts as visible; a toast requested while the activity is only
        // created, stopped or destroyed is dropped with a warning.
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            showToast(toastLendth, activityHost, mess);
        } else {
            Debugger.w("FRGACTEXT", "showToastMess don't show toast activity lifecycle = " + lifecycleRegistry.getCurrentState());
        }
    }

    public static final void replaceFragment(FragmentActivity activityHost, ESChatDaggerFragment fragment, String tag) {
        Intrinsics.checkNotNullParameter(activityHost, "<this>");
        FragmentManager fragmentManager = activityHost.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        // The false argument is commit's allowStateLoss flag, so a commit after the state is saved
        // throws rather than being silently lost; the transaction body comes from
        // FragmentTransactionLambda with mode 1.
        FragmentManagerKt.commit(fragmentManager, false, new FragmentTransactionLambda(fragment, tag, 1));
    }

    public static final void showViewImage(BaseActivity baseActivity, int containerId) {
        Intrinsics.checkNotNullParameter(baseActivity, "<this>");
        // An existing ViewImageFragment is reused only when it sits in R.id.fragment_container and
        // is not being removed; a null, departing or different fragment leads to a new instance.
        Fragment findFragmentById = baseActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (findFragmentById == null || findFragmentById.isRemoving() || !(baseActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ViewImageFragment)) {
            findFragmentById = null;
        }
        if (findFragmentById == null) {
            findFragmentById = new ViewImageFragment();
        }
        replaceFragmentInContainer(containerId, findFragmentById, "view_image", baseActivity);
    }

    public static final void showMessageCompose(BaseActivity baseActivity, int containerId) {
        Intrinsics.checkNotNullParameter(baseActivity, "<this>");
        Fragment findFragmentById = null;
        // An existing compose fragment is only reused in the main container.
        if (containerId == 2131296625) {
            // Unlike the other show methods, this looks up containerId itself, which here equals
            // 2131296625.
            findFragmentById = baseActivity.getSupportFragmentManager().findFragmentById(containerId);
            if (findFragmentById == null || findFragmentById.isRemoving() || !(baseActivity.getSupportFragmentManager().findFragmentById(containerId) instanceof MessageComposeFragment)) {
                findFragmentById = null;
            }
        }
        if (findFragmentById == null) {
            findFragmentById = new MessageComposeFragment();
        }
        replaceFragmentInContainer(containerId, findFragmentById, "compose", baseActivity);
    }

    public static final void showCreateGroup(BaseActivity baseActivity, int containerId) {
        Intrinsics.checkNotNullParameter(baseActivity, "<this>");
        Fragment findFragmentById = baseActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (findFragmentById == null || findFragmentById.isRemoving() || !(baseActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CreateGroupFragment)) {
            findFragmentById = null;
        }
        if (findFragmentById == null) {
            findFragmentById = new CreateGroupFragment();
        }
        // containerId decides where the fragment is placed, while the reuse check above always
        // looks at R.id.fragment_container.
        replaceFragmentInContainer(containerId, findFragmentById, "create group", baseActivity);
    }

    public static final void showAddContactToGroup(BaseActivity baseActivity, int containerId) {
        Intrinsics.checkNotNullParameter(baseActivity, "<this>");
        Fragment findFragmentById = baseActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (findFragmentById == null || findFragmentById.isRemoving() || !(baseActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AddContactToGroupFragment)) {
            findFragmentById = null;
        }
        if (findFragmentById == null) {
            findFragmentById = new AddContactToGroupFragment();
        }
        replaceFragmentInContainer(containerId, findFragmentById, "add contact to group", baseActivity);
    }

    public static final void showPlayBack(BaseActivity baseActivity, int containerId) {
        Intrinsics.checkNotNullParameter(baseActivity, "<this>");
        Fragment findFragmentById = baseActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (findFragmentById == null || findFragmentById.isRemoving() || !(baseActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PlayBackFragment)) {
            findFragmentById = null;
        }
        if (findFragmentById == null) {
            findFragmentById = new PlayBackFragment();
        }
        replaceFragmentInContainer(containerId, findFragmentById, "playback", baseActivity);
    }

    public static void popFragmentAndNavBack$default(FragmentActivity activityHost, boolean showTabNavigation, int mask) {
        // Bit 0 of mask replaces showTabNavigation with false, so mask 1 with true still passes
        // false; other bits are ignored, and updateTabNavigation is always true.
        popFragmentAndNavBack(activityHost, (mask & 1) != 0 ? false : showTabNavigation, true);
    }

    public static final void popFragmentAndNavBack(FragmentActivity activityHost, boolean showTabNavigation, boolean updateTabNavigation) {
        Intrinsics.checkNotNullParameter(activityHost, "<this>");
        if (updateTabNavigation) {
            PttActivity2 pttActivity2 = activityHost instanceof PttActivity2 ? (PttActivity2) activityHost : null;
            if (pttActivity2 != null) {
                // The tab bar is switched off when showTabNavigation is false; hosts other than
                // PttActivity2 skip this step but are still popped.
                pttActivity2.setOffTabNavigation(!showTabNavigation);
            }
        }
        // Once the instance state is saved the pop is skipped and only logged, but the tab change
        // above has already been applied.
        if (!activityHost.getSupportFragmentManager().isStateSaved()) {
            activityHost.getSupportFragmentManager().popBackStack();
        } else {
            Debugger.w("FRGACTEXT", "popFragmentAndNavBack skip " + showTabNavigation + " " + updateTabNavigation);
        }
    }

    public static final Fragment getTopFragment(FragmentActivity activityHost) {
        Intrinsics.checkNotNullParameter(activityHost, "<this>");
        // An empty back stack gives null even if fragments are attached; otherwise the last
        // fragment in the manager's list is taken as the top, or null for an empty list.
        if (activityHost.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            return null;
        }
        List fragments = activityHost.getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
        return (Fragment) kotlin.collections.CollectionsKt.lastOrNull(fragments);
    }

    /**
     * Whether the newest back-stack entry carries the given name.
     */
    public static final boolean isOnTopOfBackStack(FragmentActivity activityHost, String tag) {
        Intrinsics.checkNotNullParameter(activityHost, "<this>");
        if (activityHost.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager fragmentManager = activityHost.getSupportFragmentManager();
            int entryCount = activityHost.getSupportFragmentManager().getBackStackEntryCount();
            // Compares the name given when the newest entry was added; a null tag matches an entry
            // added without a name.
            if (Intrinsics.areEqual(fragmentManager.getBackStackEntryAt(entryCount - 1).getName(), tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * There is no null check on pttActivity2. The url and method only reach a newly created
     * OauthFragment, so a reused one keeps the values it was built with.
     */
    public static void showOauth(PttActivity2 pttActivity2, String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(str2, "method");
        Fragment findFragmentById = pttActivity2.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        OauthFragment oauthFragment = null;
        if (findFragmentById != null && !findFragmentById.isRemoving()) {
            Fragment current = pttActivity2.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (current instanceof OauthFragment) {
                oauthFragment = (OauthFragment) current;
            }
        }
        if (oauthFragment == null) {
            oauthFragment = new OauthFragment(str, str2);
        }
        replaceFragment(pttActivity2, oauthFragment, "oauth");
    }

    public static final void showAbout(FragmentActivity activityHost) {
        Fragment findFragmentById = activityHost.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (findFragmentById == null || findFragmentById.isRemoving() || !(activityHost.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AboutFragment)) {
            findFragmentById = null;
        }
        if (findFragmentById == null) {
            findFragmentById = new AboutFragment();
        }
        // About, EmailSupport, Permission, PttButtonSetting and PermissionList always commit into
        // container 2131296625, while reuse is still checked against R.id.fragment_container.
        replaceFragmentInContainer(2131296625, findFragmentById, "about", activityHost);
    }

    public static final void showActivation(FragmentActivity activityHost) {
        Intrinsics.checkNotNullParameter(activityHost, "<this>");
        Fragment findFragmentById = activityHost.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ActivationFragment activationFragment = null;
        if (findFragmentById != null && !findFragmentById.isRemoving()) {
            Fragment current = activityHost.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (current instanceof ActivationFragment) {
                activationFragment = (ActivationFragment) current;
            }
        }
        if (activationFragment == null) {
            activationFragment = new ActivationFragment();
        }
        // Like showOauth, this goes through replaceFragment, so its transaction is built by
        // FragmentTransactionLambda rather than FragmentAction.
        replaceFragment(activityHost, activationFragment, "activation");
    }

    public static final void showEmailSupport(FragmentActivity activityHost) {
        Fragment findFragmentById = activityHost.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (findFragmentById == null || findFragmentById.isRemoving() || !(activityHost.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EmailSupportFragment)) {
            findFragmentById = null;
        }
        if (findFragmentById == null) {
            findFragmentById = new EmailSupportFragment();
        }
        replaceFragmentInContainer(2131296625, findFragmentById, "email_support", activityHost);
    }

    public static final void replaceFragmentInContainer(int containerId, Fragment fragment, String tag, FragmentActivity activityHost) {
        Intrinsics.checkNotNullParameter(activityHost, "<this>");
        FragmentManager fragmentManager = activityHost.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        // Uses the same allowStateLoss false as replaceFragment; FragmentAction carries the
        // container id, fragment, tag and host into the transaction body.
        FragmentManagerKt.commit(fragmentManager, false, new FragmentAction(containerId, fragment, tag, activityHost));
    }

    public static final void addBackPressCallback(FragmentActivity activityHost, ESChatDaggerFragment eSChatDaggerFragment, OnBackPressedCallback onBackPressedCallback) {
        Intrinsics.checkNotNullParameter(onBackPressedCallback, "backPress");
        // With the fragment as LifecycleOwner, the callback is active only while that fragment is
        // at least STARTED, and it is removed when the fragment is destroyed.
        activityHost.getOnBackPressedDispatcher().addCallback(eSChatDaggerFragment, onBackPressedCallback);
    }

    /** The same registration for a plain back action (GroupMembersFragment's reload): run on each back press. */
    public static final void addBackPressCallback(FragmentActivity activityHost, ESChatDaggerFragment eSChatDaggerFragment, final kotlin.jvm.functions.Function0<kotlin.Unit> onBack) {
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        // The wrapper is created enabled, so while it is registered it consumes every back press
        // and the default back navigation does not run.
        addBackPressCallback(activityHost, eSChatDaggerFragment, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack.invoke();
            }
        });
    }

    public static final void showPermission(PttActivity2 pttActivity2) {
        Fragment findFragmentById = pttActivity2.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (findFragmentById == null || findFragmentById.isRemoving() || !(pttActivity2.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PermissionFragment)) {
            findFragmentById = null;
        }
        if (findFragmentById == null) {
            findFragmentById = new PermissionFragment();
        }
        replaceFragmentInContainer(2131296625, findFragmentById, "permission", pttActivity2);
    }

    public static final void showPttButtonSetting(FragmentActivity activityHost) {
        Fragment findFragmentById = activityHost.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (findFragmentById == null || findFragmentById.isRemoving() || !(activityHost.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PTTButtonSettingFragment)) {
            findFragmentById = null;
        }
        if (findFragmentById == null) {
            findFragmentById = new PTTButtonSettingFragment();
        }
        // The back-stack name used here is "bluetooth_fragment", and isOnTopOfBackStack has to be
        // given that string to detect this screen.
        replaceFragmentInContainer(2131296625, findFragmentById, "bluetooth_fragment", activityHost);
    }

    public static final void showPermissionList(FragmentActivity activityHost) {
        Fragment findFragmentById = activityHost.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (findFragmentById == null || findFragmentById.isRemoving() || !(activityHost.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PermissionListFragment)) {
            findFragmentById = null;
        }
        if (findFragmentById == null) {
            findFragmentById = new PermissionListFragment();
        }
        replaceFragmentInContainer(2131296625, findFragmentById, "permissions", activityHost);
    }

    /**
     * Pops every entry off the back stack.
     */
    public static final void popAllFragments(FragmentActivity activityHost) {
        Intrinsics.checkNotNullParameter(activityHost, "<this>");
        FragmentManager fragmentManager = activityHost.getSupportFragmentManager();
        // Must run before the host's state is saved, since popBackStack throws after that and
        // there is no isStateSaved check here.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
