/*
 * Boots and activates the app, opens the map, then waits for the context buttons before reading
 * the toolbar's title. It clicks "Selected contacts" and waits on the map fragment's camera state,
 * not the title, before checking that the title follows. The helpers find the title through a
 * depth-first search for the first visible toolbar.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On the map screen the user picks a map context from its context buttons (MapContextsFragment,
 * a panel of the map layout): the map shows that context and the toolbar names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {PlayServicesStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGE)
public class MapContextsStartTest {

    @Test
    public void theUserPicksAMapContext() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        MapFragment map = MapStartTest.openMap(start);
        // The title check must not run before the context panel has been laid out.
        start.await(() -> start.find(root, "mContextButtonB") != null);
        assertEquals("All contacts", title(root));
        start.run("click:Selected contacts");
        start.await(() -> map.cameraState.mapContext == MapContextEnum.CONTACTS);
        assertEquals("Selected contacts", title(root));
    }

    private static CharSequence title(View root) {
        Toolbar toolbar = toolbar(root);
        assertNotNull("the toolbar", toolbar);
        // String.valueOf turns a null title into "null", so the assertion fails with a readable
        // mismatch.
        return String.valueOf(toolbar.getTitle());
    }

    private static Toolbar toolbar(View view) {
        // isShown skips toolbars on hidden pages, which would otherwise give a stale title.
        if (view instanceof Toolbar && view.isShown()) {
            return (Toolbar) view;
        }
        // Children are searched in index order, so the first shown toolbar wins; with none shown,
        // null makes title() fail.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
