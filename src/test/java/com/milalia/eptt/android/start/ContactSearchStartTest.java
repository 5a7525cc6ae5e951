package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The user searches the contact list: the toolbar's search opens its field, the typed text
 * filters the list to the contacts that match it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ContactSearchStartTest {

    @Test
    public void theSearchFiltersTheContactList() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        start.run("click:main_search_item");
        start.run("type:carol");
        start.run("wait:3");
        start.run("print");
        assertNotNull("the matching contact", start.find(root, "Carol Clark"));
        assertNull("a contact that does not match", start.find(root, "Bob Brown"));
    }
}
