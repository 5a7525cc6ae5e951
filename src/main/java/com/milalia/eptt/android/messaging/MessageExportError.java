package com.milalia.eptt.android.messaging;

/**
 * Why an export failed: writing the export went wrong, or the storage could not be used.
 */
public enum MessageExportError {
    EXPORT_ERROR,
    STORAGE_ERROR
}
