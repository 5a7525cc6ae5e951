package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.conversation.MessageStatusHolder;
import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.fragment.ViewImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A photo another user sends while the app runs (STANDIN19: Bob's, without a text, a few seconds
 * after the first message sync) shows in his conversation's row, and a tap on it opens it in the
 * image viewer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ReceivedImageStartTest {

    @Test
    public void aReceivedPhotoShowsAndOpens() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN19");
        View root = start.activity().getWindow().getDecorView();
        // The messages tab (the third), where Bob's row (its sender label) opens his conversation.
        start.await(() -> start.find(root, "drawer_content_binding_view_2") != null);
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(2).view.performClick();
        start.await(() -> start.find(root, "gallery_item_binding_view_5") != null);
        View row = start.find(root, "gallery_item_binding_view_5");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        start.await(() -> shown(receivedImage(root)) != null);
        ImageView image = receivedImage(root);
        assertNotNull("the received photo in the conversation", shown(image));
        image.performClick();
        start.await(() -> ImageMessageStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), ViewImageFragment.class) != null);
        ViewImageFragment viewer = ImageMessageStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), ViewImageFragment.class);
        assertNotNull("the image viewer", viewer);
        start.await(() -> shown(viewer.imageView) != null);
        assertEquals("the viewer shows the photo", 96, shown(viewer.imageView).getWidth());
    }

    /** The image view of the conversation's received photo row (its image-only layout). */
    private static ImageView receivedImage(View root) {
        RecyclerView list = MessageComposeStartTest.conversation(root);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof MessageStatusHolder) {
                return ((MessageStatusHolder) holder).binding.textBinding.icon;
            }
        }
        return null;
    }

    private static Bitmap shown(ImageView view) {
        return view != null && view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }
}
