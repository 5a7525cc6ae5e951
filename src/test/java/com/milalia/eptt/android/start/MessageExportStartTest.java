package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.milalia.eptt.android.fragment.MessageExportFragment;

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
import org.robolectric.shadows.ShadowToast;

/**
 * A conversation's export: Bob's text, sent three days ago (STANDIN20's), is in the conversation; the compose
 * screen's export item asks for the date range (the picker offers the conversation's days up to
 * yesterday, all of them selected), and the confirmed range opens the export screen for the
 * conversation and those days, which writes them (a CSV file in a zip) to the device's Downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MessageExportStartTest {

    @Test
    public void thePickedDateRangeOpensTheExport() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN20");
        View root = start.activity().getWindow().getDecorView();
        MessageComposeStartTest.openConversation(start, root, "The gate code changed");
        start.run("wait:2");

        // The screen's action bar offers the export in its overflow (over the tab screen's): the user taps it.
        start.run("click:More options");
        start.run("wait:1");
        start.run("click:Export log");
        start.run("wait:2");

        // The device's media store (the host's), which keeps the export's zip in Downloads.
        downloads = new File(start.activity().getCacheDir(), "downloads");
        HostFiles.serve(MediaStore.AUTHORITY, downloads);

        // The date range picker: the user confirms the range it offers.
        FragmentActivity activity = (FragmentActivity) start.activity();
        start.await(() -> activity.getSupportFragmentManager().findFragmentByTag("EXPORT_DIALOG_FRAG_TAG") != null);
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag("EXPORT_DIALOG_FRAG_TAG");
        assertNotNull("the date range picker", picker);
        picker.requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        start.run("wait:2");

        // The export screen opens for the conversation and the picked days, which hold Bob's text.
        start.await(() -> ImageMessageStartTest.find(activity.getSupportFragmentManager(), MessageExportFragment.class) != null);
        MessageExportFragment export = ImageMessageStartTest.find(activity.getSupportFragmentManager(), MessageExportFragment.class);
        assertNotNull("the export screen", export);
        Bundle range = export.requireArguments();
        long sent = start.server().keptMessage(1).get("timestamp").getAsLong() * 1000L;
        assertTrue("the range starts before Bob's text", range.getLong("EXPORT_START_DATE") <= sent);
        assertTrue("the range ends after Bob's text", range.getLong("EXPORT_END_DATE") >= sent);
        assertEquals("the conversation's one message", 1, range.getInt("EXPORT_THREAD_SIZE"));
        assertTrue("the conversation", range.getLong("EXPORT_THREAD_ID") > 0);

        // The export's zip in Downloads holds the CSV file with Bob's text.
        start.await(() -> csvInDownloads().contains("The gate code changed"));
        assertTrue("the exported CSV holds Bob's text: " + csvInDownloads(), csvInDownloads().contains("The gate code changed"));

        // The dialog shows the export's end: the spinner gone, Dismiss and "Send export to background".
        awaitTheEnd(start, export);
        // Dismiss closes it (the downloads folder, or its toast where no app opens it).
        start.run("click:Dismiss");
        start.await(() -> ImageMessageStartTest.find(activity.getSupportFragmentManager(), MessageExportFragment.class) == null);
        assertNull("Dismiss closed the dialog", ImageMessageStartTest.find(activity.getSupportFragmentManager(), MessageExportFragment.class));
        assertEquals("Please navigate to downloads folder manually!", ShadowToast.getTextOfLatestToast());

        // Exported again, the next dialog ends as the first did; its other button closes it too.
        start.run("click:More options");
        start.run("wait:1");
        start.run("click:Export log");
        start.await(() -> activity.getSupportFragmentManager().findFragmentByTag("EXPORT_DIALOG_FRAG_TAG") != null);
        ((MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag("EXPORT_DIALOG_FRAG_TAG"))
                .requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        start.await(() -> ImageMessageStartTest.find(activity.getSupportFragmentManager(), MessageExportFragment.class) != null);
        MessageExportFragment again = ImageMessageStartTest.find(activity.getSupportFragmentManager(), MessageExportFragment.class);
        awaitTheEnd(start, again);
        start.run("click:Send export to background");
        start.await(() -> ImageMessageStartTest.find(activity.getSupportFragmentManager(), MessageExportFragment.class) == null);
        assertNull("the other button closed it", ImageMessageStartTest.find(activity.getSupportFragmentManager(), MessageExportFragment.class));
    }

    private static void awaitTheEnd(AppStart start, MessageExportFragment export) throws Exception {
        start.await(() -> export.messExportBinding.btnDismiss.isShown());
        assertTrue("Dismiss shown", export.messExportBinding.btnDismiss.isShown());
        assertFalse("the spinner stopped", export.messExportBinding.exportProgressBar.isShown());
        assertEquals("Dismiss", export.messExportBinding.btnDismiss.getText().toString());
        assertEquals("Send export to background", export.messExportBinding.negativeButton.getText().toString());
        assertEquals("Messages exported", export.messExportBinding.messageView.getText().toString());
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
