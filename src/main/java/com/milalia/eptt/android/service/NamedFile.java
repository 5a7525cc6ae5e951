/*
 * Immutable pair of a File and a name kept separately from the file's own name.
 */
package com.milalia.eptt.android.service;

import java.io.File;

public final class NamedFile {
    public final String name;
    public final File file;

    public NamedFile(File file, String name) {
        this.name = name;
        this.file = file;
    }
}
