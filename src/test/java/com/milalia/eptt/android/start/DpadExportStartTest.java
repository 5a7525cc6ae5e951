package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.messaging.DpadExportFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A conversation's export by keys on the keypad phone: Bob's text, sent three days ago, is in the
 * conversation; the drawer's export item opens the export dialog, up to its start date, whose
 * centre key opens the date picker (the day before the conversation's first, confirmed), then down
 * to Export, whose centre key writes the conversation (a CSV file in a zip) to the device's
 * Downloads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadExportStartTest {

    @Test
    public void theKeysPickTheDatesAndExport() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadActivationMenuStartTest.toActivation();
            start.server().sendMessage(102, new int[] {101}, "Hi Alice", 3);
            start.run("type:STANDIN01");
            start.run("key:KEYCODE_DPAD_CENTER");
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            start.await(() -> "CallDetail".equals(nav.getCurrentDestination().getRoute()));
            start.run("key:KEYCODE_BACK");
            start.await(() -> "Alice Adams".equals(DpadTabListsStartTest.focusedRow(start)));
            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> "ChannelList".equals(nav.getCurrentDestination().getRoute()));
            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> start.activity().getCurrentFocus() != null
                    && start.find(start.activity().getCurrentFocus(), "Hi Alice") != null);
            start.run("key:KEYCODE_DPAD_CENTER");
            start.await(() -> "Compose".equals(nav.getCurrentDestination().getRoute()));
            start.run("wait:2");

            // The device's media store (the host's), which keeps the export's zip in Downloads.
            downloads = new File(start.activity().getCacheDir(), "downloads");
            HostFiles.serve(MediaStore.AUTHORITY, downloads);

            DpadSettingsStartTest.pickFromDrawer(start, R.string.export_message_menu_title);
            FragmentActivity activity = (FragmentActivity) start.activity();
            start.await(() -> ImageMessageStartTest.find(activity.getSupportFragmentManager(), DpadExportFragment.class) != null);
            DpadExportFragment export = ImageMessageStartTest.find(activity.getSupportFragmentManager(), DpadExportFragment.class);
            assertNotNull("the export dialog", export);
            View root = activity.getWindow().getDecorView();
            View dialog = start.keyWindow(root);

            // Up from the end date to the start date; its picker's OK sets it.
            start.run("key:KEYCODE_DPAD_UP");
            assertTrue(export.binding.txtStartDate.isFocused());
            start.run("key:KEYCODE_DPAD_CENTER");
            start.await(() -> start.keyWindow(root) != dialog);
            start.find(start.keyWindow(root), "OK").performClick();
            start.run("wait:1");
            assertTrue("the picked start date", export.startDate.getTime() < System.currentTimeMillis() - 3 * 86_400_000L);

            for (int i = 0; i < 6 && !export.binding.btnExport.isFocused(); i++) {
                start.run("key:KEYCODE_DPAD_DOWN");
            }
            assertTrue(export.binding.btnExport.isFocused());
            start.run("key:KEYCODE_DPAD_CENTER");
            start.await(() -> csvInDownloads().contains("Hi Alice"));
            assertTrue("the exported CSV holds Bob's text: " + csvInDownloads(), csvInDownloads().contains("Hi Alice"));

            // The dialog shows the export's end: the dates and Export hidden, its header and message, Dismiss.
            start.await(() -> export.binding.btnDismissExport.isShown());
            assertTrue(export.binding.btnDismissExport.isShown());
            assertFalse(export.binding.btnExport.isShown());
            assertFalse(export.binding.txtStartDate.isShown());
            assertFalse(export.binding.txtEndDateValue.isShown());
            assertEquals("Messages exported", export.binding.txtExportHeader.getText().toString());
            assertTrue(export.binding.txtExportText.isShown());
            // Up to Dismiss, whose centre key closes the dialog.
            for (int i = 0; i < 3 && !export.binding.btnDismissExport.isFocused(); i++) {
                start.run("key:KEYCODE_DPAD_UP");
            }
            assertTrue(export.binding.btnDismissExport.isFocused());
            start.run("key:KEYCODE_DPAD_CENTER");
            start.await(() -> ImageMessageStartTest.find(activity.getSupportFragmentManager(), DpadExportFragment.class) == null);
            assertNull("Dismiss closed the dialog", ImageMessageStartTest.find(activity.getSupportFragmentManager(), DpadExportFragment.class));

            // Exported again, the next dialog begins as the first did: its dates and Export, no Dismiss.
            DpadSettingsStartTest.pickFromDrawer(start, R.string.export_message_menu_title);
            start.await(() -> ImageMessageStartTest.find(activity.getSupportFragmentManager(), DpadExportFragment.class) != null);
            DpadExportFragment again = ImageMessageStartTest.find(activity.getSupportFragmentManager(), DpadExportFragment.class);
            assertNotNull("the next export dialog", again);
            start.await(() -> again.binding.btnExport.isShown());
            start.run("wait:1");
            assertTrue(again.binding.txtStartDate.isShown());
            assertTrue(again.binding.btnExport.isShown());
            assertFalse(again.binding.btnDismissExport.isShown());
        } finally {
            System.clearProperty("start.device");
        }
    }

    /** The media store's folder (the device's Downloads). */
    private static File downloads;

    /** The CSV entries of the zip files in Downloads, as text ("" while there are none). */
    private static String csvInDownloads() {
        StringBuilder text = new StringBuilder();
        File[] files = downloads.listFiles();
        for (File file : files == null ? new File[0] : files) {
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    zip.transferTo(bytes);
                    if (entry.getName().endsWith(".csv")) {
                        text.append(bytes.toString(StandardCharsets.UTF_8));
                    }
                }
            } catch (java.io.IOException stillWritten) {
                // the zip is still being written
            }
        }
        return text.toString();
    }
}
