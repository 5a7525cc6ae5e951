/*
 * Checks RecordingStore's file layout: the bursts of a call go to files named by the call id and a
 * counter from zero, finish or closeSession ends a burst, and removeSession leaves the files on
 * disk.
 */
package recording;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.milalia.eptt.core.platform.VoiceBlob;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordingStoreTest {

    @Test
    public void eachTalkBurstOfACallGetsItsOwnFileAndTheFilesOutliveTheSession() throws Exception {
        // The rec subdirectory does not exist yet; ensureDir(true) reports true and the directory
        // is listed later.
        File dir = new File(Files.createTempDirectory("bursts").toFile(), "rec");
        RecordingStore store = new RecordingStore(dir);
        assertEquals(true, store.ensureDir(true));
        UUID call = UUID.randomUUID();
        UUID other = UUID.randomUUID();
        // The buffer holds four bytes but length is 3, so each record carries only 1, 2, 3.
        VoiceBlob blob = new VoiceBlob(4);
        blob.data = new byte[] {1, 2, 3, 4};
        blob.length = 3;

        // Sequences 10 and 11 share burst 0; after finish, sequence 12 opens burst 1, which
        // closeSession ends; the other call counts its bursts from 0 on its own.
        store.append(call, 10, blob);
        store.append(call, 11, blob);
        store.finish(call);
        store.append(call, 12, blob);
        store.closeSession(call);
        store.append(other, 1, blob);
        store.finish(other);

        String[] names = dir.list();
        Arrays.sort(names);
        String[] expected = {call + "-0.burst", call + "-1.burst", other + "-0.burst"};
        Arrays.sort(expected);
        assertArrayEquals(expected, names);
        // one blob record: sequence (4 bytes), length (2 bytes), padding (1 byte), the blob's bytes
        assertArrayEquals(new byte[] {0, 0, 0, 12, 0, 3, 0, 1, 2, 3},
                Files.readAllBytes(new File(dir, call + "-1.burst").toPath()));

        // the call's slot reset after the call: its recording stays for playback
        store.removeSession(call);
        // The same three names after removeSession show that forgetting the session deletes none
        // of its files.
        names = dir.list();
        Arrays.sort(names);
        assertArrayEquals(expected, names);
    }
}
