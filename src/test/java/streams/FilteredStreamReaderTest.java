package streams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class FilteredStreamReaderTest {

    /** With a timeout, a file ending well before the deadline is read to its end and no longer. */
    @Test
    public void timedReadStopsAtEndOfStream() throws Exception {
        File file = File.createTempFile("filtered", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "one\ntwo\n".getBytes(StandardCharsets.UTF_8));
        FilteredStreamReader reader = new FilteredStreamReader(file);
        reader.timeoutMillis = 5000;

        long start = System.currentTimeMillis();
        String text = reader.readText();

        assertEquals("one\ntwo\n", text);
        assertTrue(System.currentTimeMillis() - start < 2500);
    }
}
