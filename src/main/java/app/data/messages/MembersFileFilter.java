/*
 * Accepts directory entries whose name starts with "members-", case-sensitively; the directory is
 * ignored.
 */
package app.data.messages;

import java.io.File;
import java.io.FilenameFilter;

public final class MembersFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String s) {
        return s.startsWith("members-");
    }
}
