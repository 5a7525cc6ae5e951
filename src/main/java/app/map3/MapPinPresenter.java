/*
 * Builds the popup for a tapped map marker and carries out the actions of the pin menu. The
 * constructor inflates one HeaderTextBinding that every info window reuses, gets the contact and
 * messaging view models from the host activity, and fills the shared static icon maps once.
 * getInfoWindow records the marker it renders. onMenuItemClick later reads that marker together
 * with the pin field to show contact details, show a banner, open a compose screen, place a call
 * or launch navigation. The view models stay null when the fragment has no activity, and the
 * branches that need them then throw.
 */
package app.map3;

import app.viewstate.ComposeViewState;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.ViewModelProvider;

import app.map.state.ContactViewModel;

import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.util.messaging.MessagingDestination;
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.Participant;

import app.binding.HeaderTextBinding;

import java.util.ArrayList;
import java.util.HashMap;

import n0.f_2;
import androidx.databinding.DataBindingUtil;

import app.core.CallManagerUseCase;

import androidx.fragment.app.FragmentActivity;

import icons.PinIcons;

import com.google.android.gms.maps.model.Marker;

import com.google.android.gms.maps.GoogleMap;

import app.messaging.model.MessagingEvent;

import app.dialog.DialogHelper;

/**
 * The presenter for map pins: supplies the info window view for a marker
 * and handles the actions of the pin's menu.
 */
public final class MapPinPresenter implements GoogleMap.InfoWindowAdapter, PopupMenu.OnMenuItemClickListener {

    /**
     * Static and shared by all presenters; it is filled only inside the constructor block that
     * runs while USER_PIN_ICONS is empty.
     */
    public static final HashMap PIN_ICONS = new HashMap<>();
    /**
     * Its emptiness guards icon registration: the final put in the constructor leaves it
     * non-empty, so later presenters skip the whole chain.
     */
    public static final HashMap USER_PIN_ICONS = new HashMap<>();

    public final MapFragment fragment;
    public final OrientationManager navigator;
    /**
     * Null when the fragment had no activity at construction; each menu branch that uses it checks
     * first and throws.
     */
    public ContactViewModel mapPinViewModel;
    public SharedMessagingViewModel messageViewModel;
    /**
     * Set by getInfoWindow to the marker last rendered; the navigation action uses this marker's
     * position, not the pin's location.
     */
    public Marker marker;
    public final HeaderTextBinding binding;
    /**
     * Read by onMenuItemClick: its participant gives the user id, or 0 when pin or participant is
     * null, and its location feeds the contact-info dialog.
     */
    public MapPin pin;

    public MapPinPresenter(MapFragment mapFragment, OrientationManager navigator) {
        Intrinsics.checkNotNullParameter(mapFragment, "fragment");
        this.fragment = mapFragment;
        this.navigator = navigator;
        LayoutInflater inflater = LayoutInflater.from(mapFragment.requireContext());
        int viewFlags = HeaderTextBinding.DEFAULT_VALUE;
        DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
        // One binding is inflated here and reused for every info window, so getInfoWindow only
        // retitles the same root view.
        this.binding = (HeaderTextBinding) f_2.L(inflater, 2131492988, null, false, null);
        // Scoping both view models to the activity means this presenter gets the same instances as
        // anything else that requests these classes from that activity.
        FragmentActivity viewModelStoreOwner = mapFragment.getActivity();
        if (viewModelStoreOwner != null) {
            this.mapPinViewModel = new ViewModelProvider(viewModelStoreOwner, mapFragment.getViewModelFactory()).get(ContactViewModel.class);
            this.messageViewModel = new ViewModelProvider(viewModelStoreOwner, mapFragment.getViewModelFactory()).get(SharedMessagingViewModel.class);
        }

        HashMap userPinIcons = USER_PIN_ICONS;
        if (userPinIcons.isEmpty() && mapFragment.getContext() != null) {
            Context context = mapFragment.getContext();
            if (context != null) {
                // Java evaluates the nested arguments innermost first, so the PIN_ICONS
                // registrations run before the USER_PIN_ICONS ones, and getDrawable for the final
                // entry runs after all of them.
                HashMap pinIcons = PIN_ICONS;
                // Each call registers one drawable and hands its key on to the next call.
                userPinIcons.put(PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231196, userPinIcons,
                        PinIcons.register(context, 2131231369, userPinIcons,
                        PinIcons.register(context, 2131231396, userPinIcons,
                        PinIcons.register(context, 2131231398, userPinIcons,
                        PinIcons.register(context, 2131231196, pinIcons,
                        PinIcons.register(context, 2131231369, pinIcons,
                        PinIcons.register(context, 2131231399, pinIcons,
                        PinIcons.register(context, 2131231400, pinIcons,
                        PinIcons.register(context, 2131231196, pinIcons,
                        PinIcons.register(context, 2131231401, pinIcons,
                        PinIcons.register(context, 2131231397, pinIcons,
                        PinIcons.register(context, 2131231395, pinIcons,
                        PinIcons.register(context, 2131231400, pinIcons,
                        PinIcons.register(context, 2131231396, pinIcons, PinIcons.register(context, 2131231398, pinIcons, 0, 1), 2), 3), 4), 5), 6), 7),
                        8), 4097), 4098), 1), 2), 4097), 4098), 0), 3), 4), 5), 6), 7), 8), 9), 10), 11), 12), 12), 6),
                        context.getDrawable(2131231398));
            }
        }
    }

    /**
     * The Maps SDK asks for contents only when getInfoWindow returns null, and getInfoWindow here
     * always supplies a view.
     */
    @Override
    public View getInfoContents(Marker mapMarker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Remembered so that a later navigation click targets this marker.
        this.marker = marker;
        TextView titleView = this.binding.textView;
        SpannableString title = new SpannableString(marker.getTitle());
        // The span covers the whole title, from index 0 to its length, with one fixed color.
        title.setSpan(new ForegroundColorSpan(-16777216), 0, title.length(), 0);
        titleView.setText(title);
        return this.binding.getRoot();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // With no pin or no participant the user id falls back to 0, and the later lookups receive
        // that value unchanged.
        MapPin selectedPin = pin;
        Participant participant;
        int userId;
        if (selectedPin != null && (participant = selectedPin.participant) != null) {
            userId = participant.userId;
        } else {
            userId = 0;
        }

        // A null menu item leaves itemId null, so no branch matches and the click is still
        // reported as handled.
        Integer itemId;
        if (menuItem != null) {
            itemId = menuItem.getItemId();
        } else {
            itemId = null;
        }

        ContactViewModel viewModel = mapPinViewModel;
        MapFragment mapFragment = fragment;

        // Each branch matches one menu resource id; the view-model check comes before any work, so
        // a presenter built without an activity throws here.
        if (itemId != null && itemId == 2131296470) {
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapPinViewModel");
                throw null;
            }

            MapPin locationPin = pin;
            ArrayList lines = new ArrayList<>();

            // The location line is added only when the context, the pin and its location are all
            // present; otherwise the dialog receives an empty list.
            Context context = mapFragment.getContext();

            if (context != null && locationPin != null) {
                Location location = locationPin.alocation;
                if (location != null) {
                    // Each line is a label and coordinates pair, e.g. latitude 37.5 and longitude
                    // -122.25 give "(37.5, -122.25)".
                    lines.add(CollectionsKt.listOf(new String[]{context.getString(2131886856),
                            "(" + location.getLatitude() + ", " + location.getLongitude() + ")"}));
                }
            }

            DialogHelper.showContactInfo(viewModel.dialogs, userId, lines, 4);
        } else if (itemId != null && itemId == 2131296666) {
            // Needs no pin data and only shows a banner built from a string resource.
            String message = mapFragment.getString(2131886792);
            mapFragment.showBanner(0, message);
        } else if (itemId != null && itemId == 2131297159) {
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapPinViewModel");
                throw null;
            }

            // An id with no matching contact, such as the 0 fallback, leaves the branch without
            // opening anything.
            ContactList.Entry entry = viewModel.findContact(userId);
            if (entry != null) {
                ComposeViewState screen = ComposeViewState.INSTANCE;
                SharedMessagingViewModel messages = messageViewModel;
                if (messages == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("messageViewModel");
                    throw null;
                }
                MessagingDestination destination = MessagingDestination.MAP_LIST;
                ArrayList recipients = new ArrayList<>();
                recipients.add(entry);
                // The contact goes into a one-element recipient list tagged MAP_LIST, and the
                // boolean from setMessagingContacts becomes showRightFragment's third argument.
                boolean started = messages.setMessagingContacts(new MessagingEvent(destination, recipients));
                navigator.showRightFragment(screen, true, started);
            }
        } else if (itemId != null && itemId == 2131296362) {
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mapPinViewModel");
                throw null;
            }

            ContactList.Entry entry = viewModel.findContact(userId);

            if (entry != null) {
                // getClass() runs only to throw NullPointerException when callManagerUseCase is
                // null; the call itself goes through the static method.
                viewModel.callManagerUseCase.getClass();
                CallManagerUseCase.originateContactCall(entry);
            }
        } else if (itemId != null && itemId == 2131296904) {
            Marker currentMarker = marker;
            if (currentMarker != null) {
                // The URI puts the latitude, then the longitude, after q=, e.g. 48.85 and 2.35
                // give google.navigation:q=48.85,2.35; setPackage limits resolution to the Maps
                // app package.
                Intent intent = (new Intent("android.intent.action.VIEW",
                        Uri.parse("google.navigation:q=" + currentMarker.getPosition().latitude + "," + currentMarker.getPosition().longitude)))
                        .setPackage("com.google.android.apps.maps");
                Context context = mapFragment.getActivity();
                // resolveActivity returns null when no installed activity handles the intent, so
                // the start is skipped rather than throwing ActivityNotFoundException; a detached
                // fragment also skips it.
                if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        }
        // Every path, matched or not, reports the click as consumed.
        return true;
    }
}
