package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.R;

import app.injection.ServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A group row's star (alice, STANDIN01): the group becomes a favourite at the server, which raises
 * the group list's version; the list fetched again has the group as a favourite, and its row's
 * star shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class GroupFavoriteStartTest {

    @Test
    public void theStarredGroupStaysStarred() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(1).view.performClick();
        start.run("wait:2");

        star(start, root, "Operations").performClick();
        start.await(() -> start.server().hasFavoriteGroup(101, 201));
        assertTrue("the favourite reached the server", start.server().hasFavoriteGroup(101, 201));
        start.await(() -> ServiceBinder.service.service.chatManager.groups.getEntryById(201).favorite);
        start.await(() -> R.drawable.ic_star_default_favorite
                == org.robolectric.Shadows.shadowOf(star(start, root, "Operations").getDrawable()).getCreatedFromResId());
        assertEquals("the row's star", R.drawable.ic_star_default_favorite,
                org.robolectric.Shadows.shadowOf(star(start, root, "Operations").getDrawable()).getCreatedFromResId());
    }

    /** The star of the group's row. */
    private static ImageView star(AppStart start, View root, String name) {
        View row = start.find(root, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return (ImageView) start.find(row, "item_card_binding_view_4");
    }
}
