package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.milalia.eptt.android.fragment.ImagePickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

/**
 * The image picker's camera tile: on a device with a camera, in Bob's conversation the image
 * button opens the picker, and its Take Photo tile asks the device's camera app for a photo into
 * a file of the app's own; the taken photo is attached and sent as an image message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ImagePickerCameraStartTest {

    @Test
    public void theCameraTileAsksTheCamera() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        int received = start.server().sendMessage(102, new int[] {101}, "Hi Alice");
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        MessageComposeStartTest.openConversation(start, root, "Hi Alice");

        // The device has a camera, and its camera app takes photos.
        shadowOf(start.activity().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ComponentName camera = new ComponentName("host.camera", "host.camera.Capture");
        shadowOf(start.activity().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(start.activity().getPackageManager()).addIntentFilterForActivity(camera, capture);

        start.run("click:Attach");
        start.run("wait:2");
        ImagePickerFragment picker = ImageMessageStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), ImagePickerFragment.class);
        assertNotNull("the image picker", picker);
        RecyclerView tiles = ImageMessageStartTest.list(picker.getView());
        View takePhoto = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // The Take Photo tile (the picker's view type 3).
            if (tiles.getChildViewHolder(tiles.getChildAt(i)).getItemViewType() == 3) {
                takePhoto = tiles.getChildAt(i);
            }
        }
        assertNotNull("the Take Photo tile", takePhoto);
        takePhoto.performClick();
        start.run("wait:1");

        ShadowActivity.IntentForResult asked = shadowOf(start.activity()).getNextStartedActivityForResult();
        assertNotNull("the camera is asked", asked);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("the photo's file", output);

        // The camera app takes the photo into that file and answers; the picker closes, the
        // photo is attached, and the send button sends it as an image message.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = start.activity().getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(start.activity()).receiveResult(asked.intent, Activity.RESULT_OK, null);
        start.run("wait:2");
        assertNull("the picker closed", ImageMessageStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), ImagePickerFragment.class));
        start.run("click:Send");
        start.await(() -> start.server().keptMessage(received + 1) != null);
        JsonObject sent = start.server().keptMessage(received + 1);
        assertNotNull("the photo reached the stand-in", sent);
        assertTrue("as an image", sent.has("image") && !sent.get("image").isJsonNull());
    }
}
