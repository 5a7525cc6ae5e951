package filters;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Picks the talk-burst files of one recorded call in the recordings directory: their names start
 * with the call's uuid ("&lt;uuid&gt;-&lt;burst index&gt;.burst").
 */
public final class TalkBurstFilter implements FilenameFilter {
    public final String prefix;

    public TalkBurstFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(prefix);
    }
}
