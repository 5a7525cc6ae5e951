/*
 * Renders map pins and pin clusters for the Google Maps clustering library, choosing each marker's
 * icon, title and z-order from pin state and the current map context. Single pins take prebuilt
 * BitmapDescriptors from static maps keyed by participant state or special keys. Cluster icons are
 * drawn on demand by an IconGenerator whose inner oval is recolored for talking clusters. The zoom
 * limits and mapContext are read at render time, so whoever sets them controls clustering and icon
 * choice. The static icon maps are only read in this class, and a key with no entry gives a null
 * icon.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.RotationLayout;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import app.map2.MapUtils;
import app.ui.widget.CenteredTextView;
import com.google.maps.android.ui.IconGenerator;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

public final class PinClusterRenderer extends DefaultClusterRenderer
{
    /**
     * getTalkingIcon reads this map with keys 4096 and 4097.
     */
    public static final HashMap sClusterIcons = new HashMap<>();
    /**
     * sPinIcons serves unselected pins and sTalkingPinIcons serves selected ones outside the
     * selected-call context. sSelectedPinIcons serves every pin inside that context.
     */
    public static final HashMap sPinIcons = new HashMap<>();
    public static final HashMap sSelectedPinIcons = new HashMap<>();
    public static final HashMap sTalkingPinIcons = new HashMap<>();
    public final BitmapDescriptor defaultClusterDescriptor; // used when building a cluster icon fails
    /**
     * Inner oval layer of the cluster background; createClusterDescriptor recolors this shared
     * instance before each icon is drawn.
     */
    public final ShapeDrawable clusterBackground;
    public final IconGenerator clusterIconView;
    public final Context context;
    /**
     * Clustering is allowed only while zoom is at most (maxZoomLevel - minZoomLevel) *
     * clusterZoomFactor; with the defaults 20, 0 and 0.8 that limit is 16.
     */
    public float clusterZoomFactor;
    /**
     * Null until assigned; only CURRENT_SELECTED_TX_CALL changes behavior here.
     */
    public MapContextEnum mapContext;
    public float maxZoomLevel;
    public float minZoomLevel;
    public final float density;
    public float zoom;

    public PinClusterRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
        super(context, map, clusterManager);
        this.context = context;
        this.zoom = 16.0f;
        this.maxZoomLevel = 20.0f;
        this.clusterZoomFactor = 0.8f;
        // super.shouldRenderAsCluster applies this size rule, so clusters of fewer than 3 items
        // show as single pins.
        setMinClusterSize(3);

        this.density = (float) context.getResources().getDisplayMetrics().density;
        IconGenerator iconGenerator = new IconGenerator(context);
        CenteredTextView centeredTextView = new CenteredTextView(context);
        centeredTextView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        // The id (amu_text) must be set before setContentView, which finds the text view by it.
        centeredTextView.setId(2131296367);
        // 12 dp converted to pixels; at density 2.0 that gives 24 px of padding on each side.
        int i2 = (int) (12 * this.density);
        centeredTextView.setPadding(i2, i2, i2, i2);
        iconGenerator.setContentView(centeredTextView);
        iconGenerator.setTextAppearance(context, 2131952811);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(-2130706433);
        ShapeDrawable shapeDrawable2 = new ShapeDrawable(new OvalShape());
        this.clusterBackground = shapeDrawable2;
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{shapeDrawable, shapeDrawable2});
        int i3 = (int) (3 * this.density);
        // Insets the inner oval 3 dp on every side, leaving the outer oval visible as a ring.
        layerDrawable.setLayerInset(1, i3, i3, i3, i3);
        iconGenerator.setBackground(layerDrawable);

        this.clusterIconView = iconGenerator;
        // Built last because createClusterDescriptor needs clusterIconView and clusterBackground
        // assigned; later icon failures fall back to this descriptor.
        this.defaultClusterDescriptor = createClusterDescriptor(1, false, false);
    }

    public static String getPinTitle(MapPin mapPin) {
        Intrinsics.checkNotNullParameter(mapPin, "pin");
        Participant participant = mapPin.participant;
        // A pin without a participant gets an empty title.
        return participant != null ? ParticipantDisplay.getDisplayName(participant.name, participant.firstName, participant.lastName).concat("") : "";
    }

    // True if any pin in the cluster is talking.
    public static boolean hasTalkingItem(Cluster clusterItem) {
        boolean z = false;
        Collection items = clusterItem.getItems();
        Intrinsics.checkNotNullExpressionValue(items, "getItems(...)");
        Collection clusterItems = items;
        // Null items are skipped, and an empty cluster gives false.
        if (!clusterItems.isEmpty()) {
            Iterator it = clusterItems.iterator();
            MapPin mapPin;
            do {
                if (!it.hasNext()) {
                    return z;
                }
                mapPin = (MapPin) it.next();
            } while (mapPin == null || !mapPin.talking);
            z = true;
        }
        return z;
    }

    @Override
    public final BitmapDescriptor getDescriptorForCluster(Cluster clusterItem) {
        // getBucket's value is the count drawn on the icon.
        int h = getBucket(clusterItem);
        boolean isTalking = hasTalkingItem(clusterItem);
        Collection items = clusterItem.getItems();
        Intrinsics.checkNotNullExpressionValue(items, "getItems(...)");
        Collection clusterItems2 = items;
        boolean isSelected = false;
        // Same scan as hasTalkingItem, looking for any selected pin; the early and final returns
        // build the descriptor the same way.
        if (!clusterItems2.isEmpty()) {
            Iterator it = clusterItems2.iterator();
            MapPin mapPin;
            do {
                if (!it.hasNext()) {
                    return createClusterDescriptor(h, isTalking, isSelected);
                }
                mapPin = (MapPin) it.next();
            } while (mapPin == null || !mapPin.selected);
            isSelected = true;
        }

        return createClusterDescriptor(h, isTalking, isSelected);
    }

    @Override
    public final void onBeforeClusterItemRendered(ClusterItem clusterItem, MarkerOptions options) {
        // The cast assumes every cluster item is a MapPin.
        MapPin item = (MapPin) clusterItem;
        Intrinsics.checkNotNullParameter(item, "pin");
        options.flat(false);
        options.title(getPinTitle(item));
        options.icon(getUserIcon(item));
        options.zIndex(getZIndex(item));
    }

    @Override
    public final void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        // The title formats the cluster size and the formatted span of its items' bounds through
        // string resource 2131886415.
        markerOptions.title(this.context.getString(2131886415, new Object[]{cluster.getSize(), MapUtils.formatDistance(this.context, MapUtils.computeBoundsSpan(cluster.getItems()))}));
        markerOptions.icon(getDescriptorForCluster(cluster));
    }

    @Override
    public final void onClusterItemUpdated(ClusterItem clusterItem, Marker accessibleMarker) {
        MapPin item = (MapPin) clusterItem;
        Intrinsics.checkNotNullParameter(item, "pin");
        // After the reset the marker is refilled the way onBeforeClusterItemRendered fills
        // MarkerOptions, plus position, and its tag holds the pin.
        accessibleMarker.reset();
        accessibleMarker.setTitle(getPinTitle(item));
        accessibleMarker.setIcon(getUserIcon(item));
        accessibleMarker.setZIndex(getZIndex(item));
        accessibleMarker.setPosition(item.getPosition());
        accessibleMarker.setTag(item);
    }

    @Override
    public final void onClusterUpdated(Cluster cluster, Marker accessibleMarker) {
        accessibleMarker.setTitle(this.context.getString(2131886415, new Object[]{cluster.getSize(), MapUtils.formatDistance(this.context, MapUtils.computeBoundsSpan(cluster.getItems()))}));
        accessibleMarker.setIcon(getDescriptorForCluster(cluster));
        // Unlike item markers, the tag here holds the cluster; super then runs the library's own
        // update.
        accessibleMarker.setTag(cluster);
        super.onClusterUpdated(cluster, accessibleMarker);
    }

    // A cluster holding the talker of the selected call is never collapsed; otherwise clustering depends on zoom.
    @Override
    public final boolean shouldRenderAsCluster(Cluster cluster) {
        Intrinsics.checkNotNullParameter(cluster, "cluster");
        if (this.mapContext == MapContextEnum.CURRENT_SELECTED_TX_CALL && hasTalkingItem(cluster)) {
            return false;
        }
        Debugger.v("MPR", "shouldClusterBasedOnZoom zoom=" + this.zoom + " maxZoomLevel=" + this.maxZoomLevel + " minZoomLevel=" + this.minZoomLevel + " clusterZoomLevel=" + this.clusterZoomFactor);
        // Example: at zoom 17 with default limits, 17 > 16, so pins show individually whatever the
        // cluster size; at 16 or below the library's size rule decides.
        return this.zoom <= (this.maxZoomLevel - this.minZoomLevel) * this.clusterZoomFactor && super.shouldRenderAsCluster(cluster);
    }

    /**
     * Draws a cluster icon by recoloring the inner oval for talking state, rendering the count
     * text, and passing the bitmap to MapUtils.createClusterIcon with an extra drawable only when
     * selected. On any exception it returns defaultClusterDescriptor.
     */
    public final BitmapDescriptor createClusterDescriptor(int talkcount, boolean isTalking, boolean isSelected) {
        ShapeDrawable shapeDrawable = this.clusterBackground;
        if (shapeDrawable != null) {
            Paint paint = shapeDrawable.getPaint();
            if (paint != null) {
                paint.setColor(this.context.getColor(!isTalking ? 2131100241 : 2131100242));
            }
        }
        IconGenerator generator = this.clusterIconView;
        if (generator != null) {
            String representationString = getClusterText(talkcount);
            // makeIcon(text) stores the text in the content view, and the later makeIcon() renders
            // the bitmap with it.
            generator.makeIcon(representationString);
        }

        BitmapDescriptor result;
        try {
            Context context = this.context;
            IconGenerator generator1 = this.clusterIconView;
            result = MapUtils.createClusterIcon(context, new BitmapDrawable(context.getResources(), generator1 != null ? generator1.makeIcon() : null), isSelected ? 2131230925 : -1, isSelected);
        } catch (Exception exception) {
            Debugger.w("MPR", "Fail getDescriptorForCluster " + exception);
            // During the constructor's own call this field is not yet assigned, so a failure there
            // throws instead of falling back.
            result = this.defaultClusterDescriptor;
            if (result == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defaultClusterDescriptor");
                throw null;
            }
        }
        return result;
    }

    public final BitmapDescriptor getTalkingIcon(MapPin mapPin) {
        // Key 4097 is chosen only for a talking pin in the selected-call context, and 4096 for
        // everything else.
        return this.mapContext == MapContextEnum.CURRENT_SELECTED_TX_CALL && mapPin.talking ? (BitmapDescriptor) sClusterIcons.get(4097) : (BitmapDescriptor) sClusterIcons.get(4096);
    }

    public final BitmapDescriptor getUserIcon(MapPin mapPin) {
        Intrinsics.checkNotNullParameter(mapPin, "pin");
        MapContextEnum mapContext2 = this.mapContext;
        Participant participant = mapPin.participant;
        // Unlike getPinTitle, this path needs a participant on the pin.
        String str = participant.name;
        boolean z = mapPin.talking;
        boolean z2 = participant.isEmergency;
        int state = participant.state;
        Debugger.s("MPR", "getUserIcon mapContext=" + mapContext2 + " name=" + str + " talking=" + z + " isEmergency=" + z2 + " state=" + state);
        // Icons are looked up by participant state, falling back to a default entry.
        if (this.mapContext == MapContextEnum.CURRENT_SELECTED_TX_CALL) {
            // In the selected-call context talking outranks emergency, which outranks state. The
            // fallback key here is 1, while the other two maps fall back to 0.
            if (mapPin.talking) {
                return (BitmapDescriptor) sSelectedPinIcons.get(4097);
            }
            if (mapPin.participant.isEmergency) {
                return (BitmapDescriptor) sSelectedPinIcons.get(4098);
            }
            Object fallback = sSelectedPinIcons.get(1);
            Object icon = sSelectedPinIcons.get(Integer.valueOf(mapPin.participant.state));
            return (BitmapDescriptor) (icon != null ? icon : fallback);
        }
        if (mapPin.selected) {
            Object fallback = sTalkingPinIcons.get(0);
            Object icon = sTalkingPinIcons.get(Integer.valueOf(mapPin.participant.state));
            return (BitmapDescriptor) (icon != null ? icon : fallback);
        }
        Object fallback = sPinIcons.get(0);
        Object icon = sPinIcons.get(Integer.valueOf(mapPin.participant.state));
        return (BitmapDescriptor) (icon != null ? icon : fallback);
    }

    public final float getZIndex(MapPin mapPin) {
        Intrinsics.checkNotNullParameter(mapPin, "pin");
        // Talking pins in the selected-call context get 4, emergency pins 2 and all others 1, so
        // higher-priority markers draw above the rest.
        return this.mapContext == MapContextEnum.CURRENT_SELECTED_TX_CALL && mapPin.talking ? 4.0f : mapPin.participant.isEmergency ? 2.0f : 1.0f;
    }
}
