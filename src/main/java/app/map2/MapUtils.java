/*
 * Static helpers for the Google map layer: they turn drawable resources into marker bitmaps,
 * compose cluster icons with an optional overlay, and copy a LocationInfo record into an android
 * Location. They also measure how far a pin set spreads, swap a marker's icon by participant
 * state, and format a distance for display. computeBoundsSpan relies on toLatLng. updateMarkerIcon
 * and putResolvedDrawable both work on a descriptor map keyed by Integer.
 */
package app.map2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.milalia.eptt.core.common.BufferPool;

import app.map.PinClusterRenderer;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.core.common.LocationInfo;

import geo.GeoUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.BitmapDescriptor;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class MapUtils {

    public static final BufferPool markerIconCache = new BufferPool(5);
    public static final BufferPool clusterIconCache = new BufferPool(6);

    /**
     * Rasterises the drawable at its intrinsic size into an ARGB_8888 bitmap and wraps it as a
     * marker descriptor, returning null when the resource does not resolve to a drawable. A
     * drawable with no intrinsic size reports -1, as a plain colour does, and Bitmap.createBitmap
     * then throws IllegalArgumentException.
     */
    public static final BitmapDescriptor createBitmapDescriptor(
        Context context,
        int iconResource
    ) {
        Drawable drawable = AppCompatResources.getDrawable(
            context,
            iconResource
        );

        BitmapDescriptor bd = null;
        if (drawable != null) {
            // Bounds must be set before draw, because a drawable paints only inside its bounds and
            // those start empty.
            drawable.setBounds(
                    0,
                    0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight()
            );
            Bitmap photo = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
            Intrinsics.checkNotNullExpressionValue(photo, "createBitmap(...)");
            Canvas canvas = new Canvas(photo);
            drawable.draw(canvas);
            bd = BitmapDescriptorFactory.fromBitmap(photo);
        }

        return bd;
    }

    /**
     * Draws roundDrawable at its intrinsic size. Only when isSelected, it loads the offsetDrawable
     * resource and draws it on top, centred horizontally and aligned to the top edge.
     * roundDrawable must not be null, and an unresolvable overlay resource just yields the plain
     * icon.
     */
    public static final BitmapDescriptor createClusterIcon(
        Context context,
        BitmapDrawable roundDrawable,
        int offsetDrawable,
        boolean isSelected
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        roundDrawable.setBounds(
            0,
            0,
            roundDrawable.getIntrinsicWidth(),
            roundDrawable.getIntrinsicHeight()
        );

        Bitmap photo = Bitmap.createBitmap(
            roundDrawable.getIntrinsicWidth(),
            roundDrawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888
        );
        Intrinsics.checkNotNullExpressionValue(photo, "createBitmap(...)");

        Drawable cookDrawable = null;
        if (isSelected) {
            cookDrawable = AppCompatResources.getDrawable(
                context,
                offsetDrawable
            );
            if (cookDrawable != null) {
                // Left edge that centres the overlay. A 96 px background and a 40 px overlay give
                // 48 - 20 = 28, so the overlay spans 28 to 68. A 97 px background gives 28.5,
                // which is truncated to 28.
                float centerX = roundDrawable.getIntrinsicWidth() /
                    2.0f -
                    cookDrawable.getIntrinsicWidth() /
                    2.0f;
                cookDrawable.setBounds(
                    (int)centerX,
                    0,
                    cookDrawable.getIntrinsicWidth() + (int)centerX,
                    cookDrawable.getIntrinsicHeight()
                );
            }
        }

        // Background first and overlay second, so the overlay is painted over it.
        Canvas canvas = new Canvas(photo);
        roundDrawable.draw(canvas);
        if (cookDrawable != null) {
            cookDrawable.draw(canvas);
        }

        return BitmapDescriptorFactory.fromBitmap(photo);
    }

    /**
     * Overwrites loc with the contents of info. Because loc is reset first, a null info, or one
     * missing either the latitude or the longitude valid bit, leaves loc cleared instead of
     * holding an older fix. Each optional field is copied only when its own bit in info.valid is
     * set; the rest keep their reset values.
     */
    public static final void applyLocationInfo(
        Location loc,
        LocationInfo info
    ) {
        Intrinsics.checkNotNullParameter(loc, "loc");
        loc.reset();
        if (info != null) {
            int latLngMask = LocationInfo.IS_VALID_LATITUDE | LocationInfo.IS_VALID_LONGITUDE;
            if ((info.valid & latLngMask) == latLngMask) {
                // Coordinates arrive as integer millionths of a degree, so 12345678 becomes
                // 12.345678.
                loc.setLatitude(((double) info.latitude) / 1e6);
                loc.setLongitude(((double) info.longitude) / 1e6);
                if ((info.valid & LocationInfo.IS_VALID_ACCURACY) ==
                    LocationInfo.IS_VALID_ACCURACY) {
                    loc.setAccuracy(info.accuracy);
                }
                if ((info.valid & LocationInfo.IS_VALID_ALTITUDE) ==
                    LocationInfo.IS_VALID_ALTITUDE) {
                    loc.setAltitude((double) info.altitude);
                }
                if ((info.valid & LocationInfo.IS_VALID_HEADING) ==
                    LocationInfo.IS_VALID_HEADING) {
                    loc.setBearing(info.heading);
                }
                if ((info.valid & LocationInfo.IS_VALID_SPEED) ==
                    LocationInfo.IS_VALID_SPEED) {
                    // Speed arrives in quarter units, so a raw 10 becomes 2.5.
                    loc.setSpeed((info.speed) / 4.0f);
                }
                // Converts seconds to milliseconds, widening to long first so the product cannot
                // overflow int. For example, 3000000 s gives 3000000000, which is beyond
                // Integer.MAX_VALUE.
                long millis = ((long) info.timestamp) * 1000L;
                loc.setTime(millis);
                // The elapsed-time stamp is System.nanoTime() at the moment this method runs, not
                // the moment of the fix.
                loc.setElapsedRealtimeNanos(System.nanoTime());
            }
        }
    }

    /**
     * Returns null for a null location, so callers must handle a missing point.
     */
    public static final LatLng toLatLng(Location location) {
        LatLng latLng = null;
        if (location != null) {
            latLng = new LatLng(
                location.getLatitude(),
                location.getLongitude()
            );
        }

        return latLng;
    }

    /**
     * Returns half the distance between the south-west and north-east corners of the box enclosing
     * the usable pins. Pins that are null, report no valid location, or have a null alocation are
     * skipped. A null or empty collection, or one with no usable pin, yields 0.0, and any element
     * that is not a MapPin makes the cast throw ClassCastException.
     */
    public static final double computeBoundsSpan(
        Collection pins
    ) {
        double diameterKm = 0;

        if (pins != null && !pins.isEmpty()) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            boolean hasPoints = false;
            for (Object item : pins) {
                MapPin pin = (MapPin) item;
                if (pin == null || !pin.hasValidLocation()) {
                    continue;
                }
                Location loc = pin.alocation;
                if (loc == null) {
                    continue;
                }
                LatLng latLng = toLatLng(loc);
                if (latLng == null) {
                    continue;
                }
                builder.include(latLng);
                hasPoints = true;
            }
            // LatLngBounds.Builder.build() throws IllegalStateException when no point was
            // included, hence this guard.
            if (hasPoints) {
                LatLngBounds boundingBox = builder.build();
                diameterKm = GeoUtils.distanceBetween(
                    boundingBox.southwest,
                    boundingBox.northeast
                );
            }
        }

        // Half of the span, rounded to two decimals
        double radiusKm = diameterKm / 2;
        // Example: a 3.4567 span halves to 1.72835, which scales to 172.835 before Math.rint
        // and is divided back by 100 afterwards.
        radiusKm *= 100.0;
        // Math.rint rounds ties to the even integer, so a scaled 172.5 becomes 172, not 173.
        radiusKm = Math.rint(radiusKm);
        radiusKm /= 100.0;
        return radiusKm;
    }

    /**
     * Updates the pin's selected flag, then sets the marker's icon if the renderer already has a
     * marker for the pin. The icon comes from markerCrypt keyed by the participant's state; a
     * state with no entry falls back to key 0, and if that is missing too the icon is set to null.
     * The selected flag plays no part in choosing the icon here.
     */
    public static final void updateMarkerIcon(
        MapPin pin,
        boolean isSelectedItem,
        boolean markerSelectionOn,
        HashMap<Integer, BitmapDescriptor> markerCrypt,
        PinClusterRenderer renderer
    ) {
        pin.selected =
            isSelectedItem && markerSelectionOn;

        if (renderer != null) {
            Marker marker =
                renderer.getMarker(pin);

            if (marker != null) {
                Integer state = pin.participant.state;
                BitmapDescriptor defaultDescriptor = markerCrypt.get(0);
                BitmapDescriptor markerDescriptor = markerCrypt.get(state);
                if (markerDescriptor == null) {
                    markerDescriptor = defaultDescriptor;
                }

                marker.setIcon(markerDescriptor);
            }
        }
    }

    /**
     * Returns "0" for zero, negative or NaN input. Distances of 1000 or more are divided by 1000
     * and use the other format string. The number is rounded to two decimals and passed as text
     * via String.valueOf, so whole values keep ".0". Example: 1234.5 becomes 1.2345, then
     * rint(123.45) = 123 gives "1.23". 999.999 stays in the first branch and rounds to "1000.0".
     */
    public static final String formatDistance(
        Context context,
        double metersDistance
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        String result;
        if (metersDistance > 0.0) {
            int unitResource;
            if (metersDistance >= 1000.0) {
                metersDistance /= 1000.0;
                unitResource = 2131886830;
            } else {
                unitResource = 2131886937;
            }
            String string = context.getString(unitResource);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            result = String.format(
                string,
                Arrays.copyOf(
                    new Object[]{String.valueOf(Math.rint(metersDistance * 100.0) / 100.0)},
                    1
                )
            );
        } else {
            result = "0";
        }
        return result;
    }

    // Moved here from app.util.StringUtils, where the shrinker had placed it (it is map code).
    // Stores the resolved resource under the given key and returns the last argument.
    public static Integer putResolvedDrawable(Context context, int resId, HashMap map, Integer avatar_id, int avatar_image_default1) {
        // createBitmapDescriptor returns null for an unresolved resource, and that null is stored
        // under the key as it is.
        map.put(avatar_id, createBitmapDescriptor(context, resId));
        return avatar_image_default1;
    }
}
