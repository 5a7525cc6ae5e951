/*
 * Ensures a SplashFragment sits in container 2131297041 when the given view state is one of the
 * listed right-side states other than the map, and then records that state on the owner. The
 * splash fragment is created through the manager's FragmentFactory, given the stored arguments,
 * and added under tag "splash" only if no fragment with that tag exists yet. For the map or any
 * unlisted state, the fragment manager and owner.currentState are left unchanged.
 */
package app.fragment2;

import app.viewstate.AddContactToGroupViewState;
import app.viewstate.CallDetailViewState;
import app.viewstate.ChannelListViewState;
import app.viewstate.ComposeViewState;
import app.viewstate.ContactListViewState;
import app.viewstate.CreateGroupViewState;
import app.viewstate.GroupListViewState;
import app.viewstate.MapViewState;
import app.viewstate.MessagesViewState;
import app.viewstate.PlaybackViewState;
import app.viewstate.RecentsListViewState;
import app.viewstate.SplashViewState;
import app.viewstate.UnknownViewState;
import app.viewstate.ViewImageViewState;

import android.os.Bundle;

import com.milalia.eptt.android.fragment.SplashFragment;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.jvm.internal.Intrinsics;

import app.util.StringUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class RightFragmentShower implements kotlin.jvm.functions.Function0 {

    public final RightFragmentController owner;
    public final SplashViewState state;
    public final FragmentManager fragmentManager;
    /**
     * Applied to the splash fragment only when a new one is created; an existing splash fragment
     * keeps its old arguments.
     */
    public final Bundle arguments;

    public RightFragmentShower(RightFragmentController owner, SplashViewState state, FragmentManager fragmentManager, Bundle arguments) {
        this.owner = owner;
        this.state = state;
        this.fragmentManager = fragmentManager;
        this.arguments = arguments;
    }

    @Override
    public final Object invoke() {
        RightFragmentController owner = this.owner;
        ViewState viewState = this.state;

        // Logs the state's name, or null when there is no state, before the check.
        StringUtils.log("isValidRightViewState state=", viewState != null ? viewState.getName() : null, "LA");

        // Every valid right-side state except the map shows the splash fragment
        if ((Intrinsics.areEqual(viewState, AddContactToGroupViewState.instance) ||
                Intrinsics.areEqual(viewState, CallDetailViewState.instance) ||
                Intrinsics.areEqual(viewState, ChannelListViewState.instance) ||
                Intrinsics.areEqual(viewState, ComposeViewState.instance) ||
                Intrinsics.areEqual(viewState, ViewImageViewState.instance) ||
                Intrinsics.areEqual(viewState, ContactListViewState.instance) ||
                Intrinsics.areEqual(viewState, CreateGroupViewState.instance) ||
                Intrinsics.areEqual(viewState, GroupListViewState.instance) ||
                Intrinsics.areEqual(viewState, MapViewState.instance) ||
                Intrinsics.areEqual(viewState, MessagesViewState.instance) ||
                Intrinsics.areEqual(viewState, PlaybackViewState.instance) ||
                Intrinsics.areEqual(viewState, RecentsListViewState.instance) ||
                Intrinsics.areEqual(viewState, SplashViewState.instance))
                && !Intrinsics.areEqual(viewState, MapViewState.instance)) {
            FragmentManager fm = fragmentManager;
            // Example: ComposeViewState with a splash fragment already attached makes no
            // transaction but still sets owner.currentState to ComposeViewState.
            if (fm.findFragmentByTag("splash") == null) {
                Debugger.i("LA",
                        "showRightFragment state=" + (viewState != null ? viewState.getName() : null) + " tag=splash frag="
                        + String.valueOf(SplashFragment.class));
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.setReorderingAllowed(true);
                FragmentFactory factory = fm.getFragmentFactory();
                // Both guards throw IllegalStateException before any fragment is made, leaving the
                // transaction uncommitted and currentState unchanged.
                if (factory == null) {
                    throw new IllegalStateException("Creating a Fragment requires that this FragmentTransaction was built with FragmentManager.beginTransaction()");
                }
                if (SplashFragment.class.getClassLoader() == null) {
                    throw new IllegalStateException("The FragmentManager must be attached to itshost to create a Fragment");
                }
                // Going through the factory lets a FragmentFactory set on this manager build the
                // fragment instead of a direct constructor call.
                Fragment rightFragment = factory.instantiate(SplashFragment.class.getClassLoader(), SplashFragment.class.getName());
                rightFragment.setArguments(arguments);
                // Replace removes whatever fragments occupy the container and adds the splash
                // fragment under the "splash" tag, the tag the earlier lookup tests.
                transaction.replace(2131297041, rightFragment, "splash");
                // Allowing state loss lets the commit go through after the host has saved its
                // state; such a change can be lost if that state is restored.
                transaction.commitAllowingStateLoss();
            }
            // A null state is stored as UnknownViewState, so this line never sets currentState to
            // null.
            owner.currentState = viewState == null ? UnknownViewState.instance : viewState;
        }

        return kotlin.Unit.INSTANCE;
    }
}
