/*
 * Groups what a sync pass works on: the session, the storage repository, the Android
 * ContentResolver and the list of items.
 */
package app.sync;

import android.content.ContentResolver;

import java.util.ArrayList;

import app.storage.SyncRepository;

public final class SyncContext {
    public final SyncSession session;
    public final SyncRepository repository;
    public final ContentResolver resolver;
    public final ArrayList items;

    /**
     * The list comes first in the parameters but is stored last. It is kept as given, so changes
     * made by the caller show up in items.
     */
    public SyncContext(ArrayList arrayList, SyncSession session, SyncRepository repository, ContentResolver contentResolver) {
        this.session = session;
        this.repository = repository;
        this.resolver = contentResolver;
        this.items = arrayList;
    }
}
