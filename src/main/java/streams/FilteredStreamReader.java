/*
 * Reads a whole stream into a String, filters its lines, then closes the stream. With
 * timeoutMillis at -1 it decodes UTF-8 through a buffered reader until end of stream. Otherwise it
 * collects bytes in 8192-byte passes until a pass reads nothing. Afterwards an optional per-line
 * filter and a maxLines tail are applied, and the kept lines are joined with "\n". The fields are
 * set after construction and read only by readText.
 */
package streams;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import util.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kotlin.text.Regex;

public final class FilteredStreamReader {

    /**
     * Matches LF or CRLF line endings.
     */
    public static final Regex LINE_SPLIT = new Regex("\\r?\\n");

    public final InputStream stream;
    /**
     * -1 keeps every line; n keeps only the last n. Values below -1 make takeLast throw
     * IllegalArgumentException.
     */
    public int maxLines;
    /**
     * Each line is passed to this predicate, which must return a Boolean; null turns filtering
     * off.
     */
    public Function1 filter;
    /**
     * -1 reads until end of stream with no time limit; any other value is a millisecond budget for
     * the byte loop.
     */
    public int timeoutMillis;

    public FilteredStreamReader(InputStream inputStream) {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        this.stream = inputStream;
        this.maxLines = -1;
        this.timeoutMillis = -1;
        this.filter = null;
    }

    public FilteredStreamReader(File file) throws FileNotFoundException {
        // readText closes the FileInputStream created here.
        this(new FileInputStream(file));
    }

    public final String readText() throws IOException {
        InputStream inputStream = this.stream;
        String result;

        if (this.timeoutMillis == -1) {
            InputStreamReader reader = new InputStreamReader(
                    inputStream,
                    kotlin.text.Charsets.UTF_8
            );
            BufferedReader bufReader = new BufferedReader(reader, 8192);
            try {
                result = kotlin.io.TextStreamsKt.readText(bufReader);
            } catch (Throwable t) {
                // The reader is closed before the original throwable leaves the method.
                try {
                    throw t;
                } finally {
                    Utils.closeQuietly(bufReader, t);
                }
            }
            // Closing the BufferedReader also closes the wrapped stream.
            Utils.closeQuietly(bufReader, null);
        } else {
            // New reads start only before the deadline. For example, timeout 500 at time T stops
            // starting reads after T+500, though a blocked one-byte read can run past it.
            long deadline = System.currentTimeMillis() + this.timeoutMillis;
            try {
                ByteArrayOutputStream bOut = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                while (true) {
                    int read;
                    int totalRead = 0;
                    while (System.currentTimeMillis() < deadline && totalRead < 8192) {
                        // Requesting only available() bytes keeps read from blocking past the
                        // deadline. When available() is 0 the request is for 0 bytes and returns
                        // 0 and never reports end of stream, so a one-byte read, which can block
                        // past the deadline until data or end of stream comes, is made
                        // instead.
                        read = inputStream.read(
                                buf, totalRead, Math.min(inputStream.available(), 8192 - totalRead));
                        if (read == 0) read = inputStream.read(buf, totalRead, 1);
                        // End of stream ends the pass, but bytes already read in it are still
                        // written below.
                        if (read == -1) break;
                        totalRead += read;
                    }
                    // Nothing read in a pass means end of stream or deadline passed.
                    if (totalRead == 0) {
                        // toString decodes with the platform default charset, unlike the UTF-8
                        // branch.
                        result = bOut.toString();
                        break;
                    }
                    bOut.write(buf, 0, totalRead);
                }
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    Utils.closeQuietly(inputStream, t);
                }
            }
            Utils.closeQuietly(inputStream, null);
            Intrinsics.checkNotNullExpressionValue(result, "use(...)");
        }

        Function1 filterFn = this.filter;
        Regex splitter = LINE_SPLIT;
        if (filterFn != null) {
            List lines = new ArrayList<>();
            // Limit 0 means no limit, and a trailing newline yields a final empty line: "a\nb\n"
            // splits into "a", "b", "".
            for (Object line : splitter.split(result, 0)) {
                if ((Boolean) filterFn.invoke(line)) {
                    lines.add(line);
                }
            }
            // A limit of -1 means the "..." marker is never added. Example: kept lines a, b, c
            // with maxLines 2 become "b\nc".
            result = CollectionsKt.joinToString(
                    this.maxLines != -1
                            ? CollectionsKt.takeLast(lines, this.maxLines)
                            : lines,
                    "\n", "", "", -1, "...", null);
        } else if (this.maxLines != -1) {
            // Example: "a\nb\n" with maxLines 1 returns an empty string, because the last split
            // element is empty.
            result = CollectionsKt.joinToString(
                    CollectionsKt.takeLast(splitter.split(result, 0), this.maxLines),
                    "\n", "", "", -1, "...", null);
        }
        return result;
    }
}
