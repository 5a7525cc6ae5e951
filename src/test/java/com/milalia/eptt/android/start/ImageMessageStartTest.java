package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.ImagePickerFragment;
import com.milalia.eptt.android.fragment.ViewImageFragment;

import app.chat.conversation.ReadReceiptHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An image message on the touch screen: in Bob's conversation the image button opens the image
 * picker, whose gallery tile asks the device's gallery for images (the host answers the pick
 * with a photo from its content provider); the picked photo is attached and the send button sends
 * it, scaled to a JPEG, to the server stand-in; the sent image's row joins the conversation, a
 * tap on its image shows it in the image viewer, and the viewer's Save writes it to the device's
 * pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ImageMessageStartTest {

    @Test
    public void aPickedImageIsSent() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        int received = start.server().sendMessage(102, new int[] {101}, "Hi Alice");
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        MessageComposeStartTest.openConversation(start, root, "Hi Alice");

        // The device's gallery app, which answers the pick of images.
        ComponentName gallery = new ComponentName("host.gallery", "host.gallery.Pick");
        shadowOf(start.activity().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(start.activity().getPackageManager()).addIntentFilterForActivity(gallery, pick);

        start.run("click:Attach");
        start.run("wait:2");
        ImagePickerFragment picker = find(((FragmentActivity) start.activity()).getSupportFragmentManager(), ImagePickerFragment.class);
        assertNotNull("the image picker", picker);
        // The picker's first tile asks the gallery for images.
        list(picker.getView()).getChildAt(0).performClick();
        start.run("wait:1");
        ShadowActivity.IntentForResult asked = shadowOf(start.activity()).getNextStartedActivityForResult();
        assertNotNull("the gallery is asked", asked);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());

        // The user picks a photo in the gallery, which answers with its content address.
        File photo = new File(start.activity().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HostFiles.serve("host.gallery.images", start.activity().getCacheDir());
        shadowOf(start.activity()).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://host.gallery.images/photo.png")));
        start.run("wait:2");
        assertNull("the picker closed", find(((FragmentActivity) start.activity()).getSupportFragmentManager(), ImagePickerFragment.class));

        // The photo is attached: the send button sends it (scaled, as a JPEG) to Bob.
        start.run("click:Send");
        start.await(() -> start.server().keptMessage(received + 1) != null);
        JsonObject sent = start.server().keptMessage(received + 1);
        assertNotNull("the stand-in received the image", sent);
        assertEquals(102, sent.getAsJsonArray("toUids").get(0).getAsInt());
        byte[] jpeg = Base64.decode(sent.get("image").getAsString(), Base64.URL_SAFE);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // The sent image's row joins the conversation; a tap on its image opens the image viewer,
        // which shows it.
        start.await(() -> MessageComposeStartTest.sentRow(root, received + 1));
        RecyclerView conversation = MessageComposeStartTest.conversation(root);
        ReadReceiptHolder row = null;
        for (int i = 0; i < conversation.getAdapter().getItemCount(); i++) {
            if (conversation.getAdapter().getItemId(i) == received + 1) {
                row = (ReadReceiptHolder) conversation.findViewHolderForAdapterPosition(i);
            }
        }
        assertNotNull("the sent image's row", row);
        row.binding.imageBinding.mIcon.performClick();
        start.await(() -> find(((FragmentActivity) start.activity()).getSupportFragmentManager(), ViewImageFragment.class) != null);
        ViewImageFragment viewer = find(((FragmentActivity) start.activity()).getSupportFragmentManager(), ViewImageFragment.class);
        assertNotNull("the image viewer", viewer);
        Bitmap sentImage = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        start.await(() -> shown(viewer) != null);
        Bitmap shown = shown(viewer);
        assertNotNull("the viewer shows the image", shown);
        assertEquals("the image's width", sentImage.getWidth(), shown.getWidth());
        assertEquals("the image's height", sentImage.getHeight(), shown.getHeight());

        // The viewer's Save item writes the image to the device's pictures (its media store).
        File pictures = new File(start.activity().getCacheDir(), "pictures");
        HostFiles.serve(MediaStore.AUTHORITY, pictures);
        Toolbar toolbar = RecentsStartTest.actionBarToolbar(root, R.id.action_save);
        assertNotNull("the viewer's action bar with Save", toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        start.await(() -> pictures.listFiles() != null && pictures.listFiles().length > 0);
        File[] saved = pictures.listFiles();
        assertEquals("one saved picture", 1, saved == null ? 0 : saved.length);
        Bitmap savedImage = BitmapFactory.decodeFile(saved[0].getPath());
        assertNotNull("the saved picture is an image: " + saved[0].getName(), savedImage);
        assertEquals("the saved picture's width", sentImage.getWidth(), savedImage.getWidth());
    }

    /** The viewer's shown bitmap (null while it shows none). */
    private static Bitmap shown(ViewImageFragment viewer) {
        return viewer.imageView.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) viewer.imageView.getDrawable()).getBitmap() : null;
    }

    /** The picker's tile list (the first list in its view). */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Fragment> T find(FragmentManager fragments, Class<T> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
