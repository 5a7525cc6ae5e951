/*
 * Tests two parts of exporting a conversation. DateFormatter widens picked times to the first and
 * last millisecond of their days and formats a day as yyyy-MM-dd. CsvWritterSaveDataToCsv2
 * objects, each run to completion as the block of runBlocking, write message rows into one CSV
 * file in the app's files directory, and the whole file text is compared at the end.
 */
package com.milalia.eptt.android.messaging;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.messaging.state.ChatMessageExport;
import app.messaging.state.DateFormatter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Exporting a conversation for a date range: the picked days in full, then the CSV rows. */
@RunWith(RobolectricTestRunner.class)
public class ConversationExportTest {

    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the seconds and milliseconds that getInstance would take from the
        // current time, so equal arguments always give equal millis; the month is zero-based, as
        // Calendar.MARCH shows.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void pickedRangeCoversBothDaysInFull() {
        long start = DateFormatter.toDayBoundary(millis(2026, Calendar.MARCH, 5, 14, 30), TimeOfDay.START_OF_DAY);
        long end = DateFormatter.toDayBoundary(millis(2026, Calendar.MARCH, 7, 9, 15), TimeOfDay.END_OF_DAY);

        assertEquals(millis(2026, Calendar.MARCH, 5, 0, 0), start);
        // The end boundary is one millisecond before the next midnight: 7 March 09:15 becomes 8
        // March 00:00 minus 1 ms.
        assertEquals(millis(2026, Calendar.MARCH, 8, 0, 0) - 1, end);
        assertEquals("2026-03-05", DateFormatter.format(new Date(start)));
        // A null date formats as an empty string, not an exception.
        assertEquals("", DateFormatter.format(null));
    }

    @Test
    public void csvHasOneHeaderAndQuotesTextWithCommasOrQuotes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = "Team-2026-03-07.csv";
        File file = new File(context.getFilesDir(), name);
        // Removes any file left by an earlier run, so the expected text holds only this test's two
        // rows and a single header.
        file.delete();

        CsvWritterSaveDataToCsv2 first = new CsvWritterSaveDataToCsv2(context, name, Collections.singletonList(
                new ChatMessageExport("2026-03-05 10:00", "ann", "", "see you, \"boss\"")));
        CsvWritterSaveDataToCsv2 second = new CsvWritterSaveDataToCsv2(context, name, Collections.singletonList(
                new ChatMessageExport("2026-03-06 11:00", "bob", "img-1", "ok")));

        // Each writer returns TRUE on success; running them in this order writes ann's row before
        // bob's, and the second write adds no second header.
        assertEquals(Boolean.TRUE, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, first));
        assertEquals(Boolean.TRUE, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, second));
        // Text with a comma or a quote is wrapped in quotes with inner quotes doubled, so see you,
        // "boss" becomes "see you, ""boss"""; the empty image field leaves two adjacent commas.
        assertEquals("Date,Username,Image,Text Message\n"
                        + "2026-03-05 10:00,ann,,\"see you, \"\"boss\"\"\"\n"
                        + "2026-03-06 11:00,bob,img-1,ok\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
