/*
 * Checks that PermissionHelper asks for background location in a second step: while fine location
 * is denied, the dangerous-permission list leaves background location out, and once fine location
 * is granted the list includes it.
 */
package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Runtime permissions: background location is asked for only once fine location is granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void backgroundLocationWaitsForFineLocation() {
        Application app = RuntimeEnvironment.getApplication();

        // Nothing is granted yet, so the first list holds fine location but not background
        // location.
        String[] first = PermissionHelper.getDangerousPermissions(app, true, true, true);
        assertTrue(Arrays.asList(first).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertFalse(Arrays.asList(first).contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        assertFalse(PermissionHelper.checkPermission(app, Manifest.permission.ACCESS_FINE_LOCATION));

        // Granting through Robolectric's application shadow stands in for the user accepting the
        // first request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // The same call with fine location now granted adds background location; the filter below
        // then drops the granted fine location from a request of both.
        String[] then = PermissionHelper.getDangerousPermissions(app, true, true, true);
        assertTrue(Arrays.asList(then).contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        // Only what is still missing is asked for again.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                PermissionHelper.filterDeniedPermissions(app, new String[] {
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}));
    }
}
