/*
 * Holds the map state for one context: a view state, pins keyed by participant user id, a group id
 * and call flags. Pin reads and writes synchronize on the instance, so copyPins,
 * getSelectedContacts, putPins, replacePins and runLocked each see whole updates. The map is a
 * ConcurrentHashMap, so iterating it without the lock does not throw. equals, hashCode and
 * toString cover all six fields.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MapContext {
    public boolean canInitiate;
    public boolean displayedBefore;
    public int gid;
    public boolean listenOnly;
    public final ConcurrentHashMap<Integer, MapPin> pins;
    public final MapViewState view;

    /**
     * Defaults: gid 0, not listen-only, allowed to initiate, never displayed, and no pins.
     */
    public MapContext() {
        MapViewState view = new MapViewState();
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        this.view = view;
        this.pins = concurrentHashMap;
        this.gid = 0;
        this.listenOnly = false;
        this.canInitiate = true;
        this.displayedBefore = false;
    }

    /**
     * Returns a new map holding the same pin objects. Callers can add or remove keys without
     * touching this context, but changes made to a MapPin show in both maps.
     */
    public final synchronized ConcurrentHashMap copyPins() {
        return new ConcurrentHashMap(this.pins);
    }

    /**
     * Selected pins are gathered under the lock, then turned into contact entries outside it. Each
     * entry takes the participant's user id, name, first name and last name. When no pin is
     * selected, the result is an empty list.
     */
    public final ArrayList getSelectedContacts() {
        ArrayList arrayList = new ArrayList(0);
        HashMap map = new HashMap(0);
        synchronized (this) {
            for (Map.Entry entry : this.pins.entrySet()) {
                if (((MapPin) entry.getValue()).selected) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        if (!map.isEmpty()) {
            for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
                MapPin value = (MapPin) entry2.getValue();
                value.getClass();
                ContactList.Entry entry3 = new ContactList.Entry();
                entry3.id = value.participant.userId;
                Participant participant = value.participant;
                entry3.username = participant.name;
                entry3.firstName = participant.firstName;
                entry3.lastName = participant.lastName;
                arrayList.add(entry3);
            }
        }
        return arrayList;
    }

    /** The contacts a call from this context goes to: the selected pins (getSelectedContacts). */
    public final ArrayList<ContactList.Entry> getContacts() {
        return getSelectedContacts();
    }

    /**
     * With clear true, the old pins are removed first, so only the given pins remain. With clear
     * false, given pins overwrite entries with the same user id and all other entries stay. The
     * nested lock is on the same object, so re-entering it does not block.
     */
    public final void putPins(ConcurrentHashMap pins, boolean clear) {
        synchronized (this) {
            if (clear) {
                synchronized (this) {
                    this.pins.clear();
                }
            }
            this.pins.putAll(pins);
        }
    }

    /**
     * Rebuilds the pins from a list, keyed by each pin's participant user id. A later pin with the
     * same id replaces an earlier one, and a null list leaves no pins.
     */
    public final void replacePins(ArrayList pins) {
        synchronized (this) {
            synchronized (this) {
                this.pins.clear();
            }
            if (pins != null) {
                Iterator it = pins.iterator();
                while (it.hasNext()) {
                    MapPin mapPin = (MapPin) it.next();
                    this.pins.put(Integer.valueOf(mapPin.participant.userId), mapPin);
                }
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapContext)) {
            return false;
        }
        MapContext other = (MapContext) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.view, other.view)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.pins, other.pins)) {
            return false;
        }
        if (this.gid != other.gid) {
            return false;
        }
        if (this.listenOnly != other.listenOnly) {
            return false;
        }
        if (this.canInitiate != other.canInitiate) {
            return false;
        }
        return this.displayedBefore == other.displayedBefore;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash chained over the same six fields that equals compares, so equal
        // contexts get equal hashes.
        int result = this.view.hashCode() * 31;
        result = (this.pins.hashCode() + result) * 31;
        result = (Integer.hashCode(this.gid) + result) * 31;
        result = (Boolean.hashCode(this.listenOnly) + result) * 31;
        result = (Boolean.hashCode(this.canInitiate) + result) * 31;
        return Boolean.hashCode(this.displayedBefore) + result;
    }

    @Override
    public final String toString() {
        MapViewState mapViewState = this.view;
        ConcurrentHashMap concurrentHashMap = this.pins;
        int gid = this.gid;
        boolean listenOnly = this.listenOnly;
        boolean canInitiate = this.canInitiate;
        boolean displayedBefore = this.displayedBefore;
        StringBuilder sb = new StringBuilder("MapContext(view=");
        sb.append(mapViewState);
        sb.append(", pins=");
        sb.append(concurrentHashMap);
        sb.append(", gid=");
        sb.append(gid);
        sb.append(", listenOnly=");
        sb.append(listenOnly);
        sb.append(", canInitiate=");
        sb.append(canInitiate);
        sb.append(", displayedBefore=");
        sb.append(displayedBefore);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Runs action while holding this context's lock, so it cannot interleave with the pin methods
     * that lock here.
     */
    public final synchronized void runLocked(kotlin.jvm.functions.Function0 action) {
        action.invoke();
    }
}
