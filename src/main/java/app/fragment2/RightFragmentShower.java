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

import W6.f_2;

import app.util.StringUtils;

import w0.G_2;
import w0.N_2;

/**
 * Adds the splash fragment on the right side for a listed state and records that state on the
 * owner.
 */
public final class RightFragmentShower implements V6.a_2 {

    public final RightFragmentController owner;
    public final SplashViewState state;
    public final N_2 fragmentManager;
    public final Bundle arguments;

    public RightFragmentShower(RightFragmentController owner, SplashViewState state, N_2 fragmentManager, Bundle arguments) {
        this.owner = owner;
        this.state = state;
        this.fragmentManager = fragmentManager;
        this.arguments = arguments;
    }

    @Override
    public final Object invoke() {
        RightFragmentController owner = this.owner;
        ViewState viewState = this.state;

        StringUtils.log("isValidRightViewState state=", viewState != null ? viewState.getName() : null, "LA");

        // Every valid right-side state except the map shows the splash fragment
        if ((f_2.a(viewState, AddContactToGroupViewState.instance) ||
                f_2.a(viewState, CallDetailViewState.instance) ||
                f_2.a(viewState, ChannelListViewState.instance) ||
                f_2.a(viewState, ComposeViewState.instance) ||
                f_2.a(viewState, ViewImageViewState.instance) ||
                f_2.a(viewState, ContactListViewState.instance) ||
                f_2.a(viewState, CreateGroupViewState.instance) ||
                f_2.a(viewState, GroupListViewState.instance) ||
                f_2.a(viewState, MapViewState.instance) ||
                f_2.a(viewState, MessagesViewState.instance) ||
                f_2.a(viewState, PlaybackViewState.instance) ||
                f_2.a(viewState, RecentsListViewState.instance) ||
                f_2.a(viewState, SplashViewState.instance))
                && !f_2.a(viewState, MapViewState.instance)) {
            // The map state and any unlisted state skip this block entirely: no fragment is
            // changed and owner.rightViewState keeps its previous value.
            androidx.fragment.app.e_2 fm = fragmentManager;
            // Adds splash only once. When a fragment already sits under that tag, the add is
            // skipped but the state below is still recorded.
            if (fm.F("splash") == null) {
                Debugger.i("LA",
                        "showRightFragment state=" + (viewState != null ? viewState.getName() : null) + " tag=splash frag="
                        + String.valueOf(SplashFragment.class));
                w0.a_2 transaction = new w0.a_2(fm);
                transaction.r = true;
                G_2 factory = transaction.a;
                // These checks throw rather than return, so a transaction without a factory or
                // host makes invoke fail instead of silently showing nothing.
                if (factory == null) {
                    throw new IllegalStateException("Creating a Fragment requires that this FragmentTransaction was built with FragmentManager.beginTransaction()");
                }
                if (transaction.b == null) {
                    throw new IllegalStateException("The FragmentManager must be attached to itshost to create a Fragment");
                }
                androidx.fragment.app.b_2 rightFragment = factory.a(SplashFragment.class.getName());
                // Arguments are attached before the fragment is added to the transaction.
                rightFragment.L0(arguments);
                transaction.f(2131297041, rightFragment, "splash");
                transaction.h(true);
            }
            // A null state is stored as UnknownViewState, so owner.rightViewState is not set to
            // null here.
            owner.rightViewState = viewState == null ? UnknownViewState.instance : viewState;
        }

        return J6.d_2.a;
    }
}
