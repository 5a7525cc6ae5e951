package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.channellist.adapter.ClickableViewHolder;

import com.google.gson.JsonObject;
import com.milalia.eptt.android.fragment.ImagePickerFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The image picker's own tiles: the device's media store holds three photos; in Bob's
 * conversation the image button opens the picker, which shows them. Two checked, Cancel clears
 * the checks; two checked again, Done attaches both to the message, and the send button sends them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ImagePickerStartTest {

    @Test
    public void twoCheckedImagesAreSentAndCancelClearsTheChecks() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        int received = start.server().sendMessage(102, new int[] {101}, "Hi Alice");
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        MessageComposeStartTest.openConversation(start, root, "Hi Alice");

        // The device's media store (the host's): three photos, under their ids.
        File media = new File(start.activity().getCacheDir(), "media");
        // Files are named only by number because HostFiles' images collection lists numeric names
        // alone, as their ids, highest first; a name such as photo.jpg would not appear as a tile.
        media.mkdirs();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int id = 1; id <= 3; id++) {
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[id - 1]);
            try (FileOutputStream out = new FileOutputStream(new File(media, String.valueOf(id)))) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Serving under MediaStore.AUTHORITY lets the picker's query of the external images
        // address reach this folder, so it must happen before Attach is clicked.
        HostFiles.serve(MediaStore.AUTHORITY, media);

        start.run("click:Attach");
        FragmentActivity activity = (FragmentActivity) start.activity();
        // Both conditions are needed: the picker can be found before its list has bound any tiles,
        // and tiles() counts only the list's attached children.
        start.await(() -> picker(activity) != null && tiles(picker(activity)).size() == 3);
        ImagePickerFragment picker = picker(activity);
        assertNotNull("the image picker", picker);
        assertEquals("the media store's photos", 3, tiles(picker).size());

        check(start, picker, 0);
        check(start, picker, 1);
        // Two taps on different tiles give a count of 2; tapping the same tile twice would not
        // show that two separate checks add up.
        assertNotNull(start.find(picker.getView(), "Selected images count: 2"));
        start.run("click:Cancel");
        start.run("wait:1");
        assertNotNull("the checks cleared", start.find(picker.getView(), "Selected images count: 0"));
        // The check mark is the tile's secondImage, so Cancel must hide it on every tile, not just
        // reset the count text.
        for (ClickableViewHolder tile : tiles(picker)) {
            assertTrue("no check shows", tile.binding.secondImage.getVisibility() != View.VISIBLE);
        }

        check(start, picker, 0);
        check(start, picker, 2);
        start.run("click:Done");
        start.await(() -> picker(activity) == null);
        assertNull("the picker closed", picker(activity));
        start.run("click:Send");
        // Two images become two kept messages with the ids right after received; waiting for the
        // second one lets the loop read both.
        start.await(() -> start.server().keptMessage(received + 2) != null);
        for (int mid = received + 1; mid <= received + 2; mid++) {
            JsonObject sent = start.server().keptMessage(mid);
            assertNotNull("both images reached the stand-in", sent);
            assertEquals(102, sent.getAsJsonArray("toUids").get(0).getAsInt());
            assertTrue("as an image", sent.has("image") && !sent.get("image").isJsonNull());
        }
    }

    /** A tap on the photo's tile (the n-th), which checks it. */
    private static void check(AppStart start, ImagePickerFragment picker, int n) throws Exception {
        // Tiles are looked up again after each step instead of kept, because the list can rebind
        // its holders after a tap.
        tiles(picker).get(n).itemView.performClick();
        start.run("wait:1");
        assertEquals("its check shows", View.VISIBLE, tiles(picker).get(n).binding.secondImage.getVisibility());
    }

    private static ImagePickerFragment picker(FragmentActivity activity) {
        return ImageMessageStartTest.find(activity.getSupportFragmentManager(), ImagePickerFragment.class);
    }

    /** The picker's photo tiles (after its camera and gallery tiles), in order. */
    private static List<ClickableViewHolder> tiles(ImagePickerFragment picker) {
        List<ClickableViewHolder> tiles = new ArrayList<>();
        RecyclerView list = ImageMessageStartTest.list(picker.getView());
        // If the picker has no view yet, list is null and the method returns an empty list, so the
        // awaits keep polling instead of failing.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof ClickableViewHolder) {
                tiles.add((ClickableViewHolder) holder);
            }
        }
        return tiles;
    }
}
