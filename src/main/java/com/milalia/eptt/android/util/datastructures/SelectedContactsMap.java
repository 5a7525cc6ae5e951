/*
 * Concurrent map from Integer ids to ContactList.Entry values. For keys or values of other types
 * it answers false, null or the given default instead of throwing. It signals listeners when a
 * removal is requested on an empty map; that check runs before the removal, so removing the last
 * entry sends no signal.
 */
package com.milalia.eptt.android.util.datastructures;

import app.dispatch.ScreenConfigLambda;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.core.common.ContactList;

import java.util.concurrent.ConcurrentHashMap;

import listeners.ListenerList;

public final class SelectedContactsMap extends ConcurrentHashMap {
    public static final int ZERO_INDEX = 0;
    public final ListenerList observers = new ListenerList();

    @Override
    public final boolean containsKey(Object obj) {
        // A null key fails instanceof and yields false, where ConcurrentHashMap itself would throw
        // NullPointerException.
        if (!(obj instanceof Integer)) {
            return false;
        }
        return super.containsKey((Integer) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (!(obj instanceof ContactList.Entry)) {
            return false;
        }
        return super.containsValue((ContactList.Entry) obj);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof Integer)) {
            return null;
        }
        return (ContactList.Entry) super.get((Integer) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof Integer)) {
            return obj2;
        }
        // The default is cast to ContactList.Entry, so a non-null default of another type throws
        // ClassCastException.
        return (ContactList.Entry) super.getOrDefault((Integer) obj, (ContactList.Entry) obj2);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof Integer)) {
            return null;
        }
        int intValue = ((Number) obj).intValue();
        // Example: with {4 → e}, remove(4) returns e and notifies no one; a second remove(4) finds
        // the map empty, notifies with a ScreenConfigLambda built from 18, and returns null.
        if (isEmpty()) {
            ScreenConfigLambda actionLambda = new ScreenConfigLambda(18);
            observers.notifyListeners(actionLambda);
        }
        return (ContactList.Entry) super.remove(Integer.valueOf(intValue));
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (!(obj instanceof Integer)) {
            return false;
        }
        if (!(obj2 instanceof ContactList.Entry)) {
            return false;
        }
        int intValue = ((Number) obj).intValue();
        ContactList.Entry entry = (ContactList.Entry) obj2;
        Intrinsics.checkNotNullParameter(entry, "value");
        if (isEmpty()) {
            ScreenConfigLambda actionLambda = new ScreenConfigLambda(19);
            observers.notifyListeners(actionLambda);
        }
        return super.remove(Integer.valueOf(intValue), entry);
    }
}
