/*
 * Accepts any file whose name begins with "members-", whatever its directory.
 */
package com.milalia.eptt.android.service;

import java.io.File;
import java.io.FilenameFilter;

public final class MembersFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith("members-");
    }
}
