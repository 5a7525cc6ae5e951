package app.util2;



import kotlin.jvm.functions.Function1;

import com.milalia.eptt.android.service.IdentityComparable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import ui.menu.DrawerTabMenu;
import ui.menu.MeasuredBounds;


/**
 * One list serves several kinds of entry, and each method casts entries to its own type, so one
 * registry must hold a single kind.
 */
public final class ClassRegistry {
  public final ArrayList items;

  // Every kind starts out with an empty list.
  public ClassRegistry(int i) {
    switch (i) {
      case 1:
        this.items = new ArrayList();
        return;
      case 2:
        this.items = new ArrayList();
        return;
      case 3:
        this.items = new ArrayList();
        return;
      case 4:
        this.items = new ArrayList();
        return;
      case 5:
        this.items = new ArrayList();
        return;
      default:
        this.items = new ArrayList();
        return;
    }
  }

  public final int add(Object value) {
    synchronized (this) {
      IdentityComparable entry = new IdentityComparable(value);
      // The check runs before insertion, so a duplicate leaves the list unchanged.
      if(this.items.contains(entry)) {
        throw new IllegalArgumentException("duplicate item");
      }
      // The list is re-sorted after every insert. If sorting throws, the entry stays added but the
      // order may be stale.
      try {
        this.items.add(entry);
        Collections.sort(this.items);
      } catch (Exception e) {
        // Failures while adding or sorting are ignored.
      }
      return this.items.size();
    }
  }

  /**
   * Returns a new list of unwrapped values in sorted order, which callers can use outside the
   * lock.
   */
  public final synchronized ArrayList toList() {
    ArrayList list = new ArrayList(this.items.size());
    for (Object item : this.items) {
      list.add(((IdentityComparable) item).value);
    }
    return list;
  }

  /** The registered delegates (a call UI's event delegates), as {@link #toList()} gives them. */
  public final synchronized ArrayList getDelegates() {
    return toList();
  }

  /** All registered values (the call's report observers), as {@link #toList()} gives them. */
  public final synchronized ArrayList getAll() {
    return toList();
  }

  public final boolean contains(Object obj) {
    synchronized (this) {
      Iterator iterator = this.items.iterator();
      while (true) {
        if (!iterator.hasNext()) {
          return false;
        }
        // Matches by reference, not by equals().
        if (((IdentityComparable) iterator.next()).value == obj) {
          return true;
        }
      }
    }
  }

  public final synchronized boolean remove(Object obj) {
    Iterator it = this.items.iterator();
    while (it.hasNext()) {
      Object entry = it.next();
      if (((IdentityComparable) entry).value == obj) {
        this.items.remove(entry);
        Collections.sort(this.items);
        // Returns whether the registry is now empty, not whether something was removed.
        return this.items.isEmpty();
      }
    }
    // Removing an absent value is an error, not a no-op.
    throw new IllegalArgumentException("no such item: " + obj);
  }

  public final synchronized Object[] toArray(Object[] r) {
    return this.toList().toArray(r);
  }

  // The shrinker had also merged two of Glide's registry lookups into this class (an encoder by data
  // class, and transcodable target classes); nothing in the app calls them and their entry types are
  // private to Glide, so they are not carried here.

  /**
   * The builder fills a fresh bounds object, whose values are then copied into a new menu entry.
   */
  public void addBuilt(Function1 builder) {
    ArrayList items = this.items;
    MeasuredBounds menu = new MeasuredBounds();
    builder.invoke(menu);
    items.add(new DrawerTabMenu(menu.enabled, menu.left, menu.top, menu.right, menu.bottom));
  }
}
