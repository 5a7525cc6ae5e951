package textutil;

import java.nio.charset.Charset;

public abstract class Charsets {
    /**
     * Looked up once at class load; an unsupported charset throws during initialization.
     */
    public final static Charset utf8;
    static {
        utf8 = Charset.forName("UTF-8");
        // The other standard charsets are only looked up
        Charset.forName("UTF-16");
        Charset.forName("UTF-16BE");
        Charset.forName("UTF-16LE");
        Charset.forName("US-ASCII");
        Charset.forName("ISO-8859-1");

    }
}
