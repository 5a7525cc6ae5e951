/*
 * Supplies the Google Maps info window content for a marker and handles popup menu choices for a
 * pin or a cluster. getInfoContents records the shown marker in selectedMarker, and later menu
 * actions read it for coordinates and navigation. The owner sets cluster from outside. Both view
 * models come from the hosting activity at construction, so they exist only if the fragment had an
 * activity then. Menu actions show banners, an info dialog, or a chat view for cluster members, or
 * launch street navigation.
 */
package app.map3

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import app.binding.SingleTextViewBinding
import com.google.maps.android.clustering.Cluster
import app.map.state.ContactViewModel
import app.map2.MapUtils
import com.milalia.eptt.android.googlemap.domain.MapPin
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
import com.google.android.gms.maps.model.Marker
import app.messaging.model.MessagingEvent
import app.viewstate.ComposeViewState
import com.milalia.eptt.android.R
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import com.milalia.eptt.android.fragment.MapFragment
import com.milalia.eptt.android.orientation.OrientationManager
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.android.viewmodel.SharedMessagingViewModel

class MapPinInfoAdapter(
    private val fragment: MapFragment,
    private val orientation: OrientationManager,
) : InfoWindowAdapter, PopupMenu.OnMenuItemClickListener {

    private val binding: SingleTextViewBinding

    /**
     * lateinit and set only inside the activity block of init, so reading either view model after
     * construction without an activity throws UninitializedPropertyAccessException.
     */
    private lateinit var mapPinViewModel: ContactViewModel
    private lateinit var messageViewModel: SharedMessagingViewModel

    /**
     * Stays null until an info window has been built; while null, the info dialog shows "null"
     * coordinates and street navigation does nothing.
     */
    private var selectedMarker: Marker? = null

    // Assigned by the owner of this adapter when a cluster is selected.
    var cluster: Cluster<MapPin>? = null

    init {
        val inflater = LayoutInflater.from(fragment.requireContext())
        binding = SingleTextViewBinding.inflate(inflater)
        fragment.activity?.let { activity ->
            mapPinViewModel = ViewModelProvider(
                activity,
                fragment.eschatViewModelFactory
            )[ContactViewModel::class.java]

            messageViewModel = ViewModelProvider(
                activity,
                fragment.eschatViewModelFactory
            )[SharedMessagingViewModel::class.java]
        }
    }

    /**
     * Returning null makes GoogleMap keep its default window frame and call getInfoContents for
     * the inner view.
     */
    override fun getInfoWindow(marker: Marker): View? = null

    /**
     * Every marker reuses the same inflated root; only its text changes per call.
     */
    override fun getInfoContents(marker: Marker): View {
        selectedMarker = marker
        binding.textView.text = SpannableString(marker.title).apply {
            val color = Color.BLACK
            // The span runs from 0 to length, so the whole title is drawn in black.
            setSpan(ForegroundColorSpan(color), 0, length, 0)
        }
        return binding.root
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_map_cluster_narrow_search -> fragment.showBanner(0, fragment.getString(R.string.map_pin_narrow_search))
            R.id.action_map_cluster_clear -> fragment.showBanner(0, fragment.getString(R.string.map_pin_clear))
            // Without a cluster the dialog falls back to count 0, span "0" and an empty member
            // list.
            R.id.action_map_cluster_info -> fragment.context?.let { context ->
                var clusterCount = 0
                var clusterSpan = "0"
                var clusterMembers = ""
                cluster?.let { cluster ->
                    clusterCount = cluster.size
                    val spanContext = fragment.context
                    // Falls back to "0" when the fragment has lost its context.
                    clusterSpan = if (spanContext != null) MapUtils.formatDistance(spanContext, MapUtils.computeBoundsSpan(cluster.items)) else "0"
                    cluster.items?.let { pins ->
                        clusterMembers = pins.map { mapPin -> ParticipantDisplay.getDisplayName(mapPin?.participant) }.joinToString(separator = "\n")
                    }
                    // Two leading line breaks set the member list apart in the message; they are
                    // added even when items is null.
                    clusterMembers = "\n\n$clusterMembers"
                }
                mapPinViewModel.dialogs.showInfo(
                    context.getString(R.string.generic_detail),
                    context.getString(R.string.map_pin_info, clusterCount, clusterSpan, "(${selectedMarker?.position?.latitude}, ${selectedMarker?.position?.longitude})", clusterMembers),
                    "TAG_CLUSTER_INFORMATION",
                    context.getString(R.string.close)
                )
            }
            R.id.action_map_pin_waypoints -> fragment.showBanner(0, fragment.getString(R.string.map_pin_waypoints))
            // Pins whose participant has no matching contact are dropped by mapNotNull; nothing
            // happens when cluster or its items are null.
            R.id.action_map_cluster_multiple_chat -> cluster?.items?.let { pins ->
                val mapClusterMembers = pins.mapNotNull { pin ->
                    mapPinViewModel.findContact(pin?.participant?.userId)
                }
                orientation.showRightFragment(
                    ComposeViewState.INSTANCE,
                    true,
                    messageViewModel.setMessagingContacts(
                        MessagingEvent(
                            MessagingDestination.MAP_LIST,
                            ArrayList(mapClusterMembers.toTypedArray().toList())
                        )
                    )
                )
            }
            R.id.action_map_pin_street_nav -> selectedMarker?.let { marker ->
                Uri.parse("google.navigation:q=${marker.position.latitude},${marker.position.longitude}")
                    .let { uri ->
                        Intent(Intent.ACTION_VIEW, uri).also { intent ->
                            intent.setPackage("com.google.android.apps.maps")
                            // The intent is bound to the Google Maps package, so the
                            // resolveActivity check avoids ActivityNotFoundException when that app
                            // is missing.
                            fragment.activity?.let { activity ->
                                if (intent.resolveActivity(activity.packageManager) != null) {
                                    activity.startActivity(intent)
                                }
                            }
                        }
                    }
            }
        }
        // Reports every item as handled, including unrecognized ids.
        return true
    }
}
