/*
 * Data-binding mapper that lists its sub-mappers and, for layouts registered in tagRequired,
 * rejects an untagged root view; both lookups otherwise return null.
 */
package com.milalia.eptt.android;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import n0.f_2;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * The array starts empty and SparseIntArray.get yields 0 for absent keys, so a layout id needs
     * a positive entry before any tag is demanded.
     */
    public static final SparseIntArray tagRequired = new SparseIntArray(0);

    @Override
    public final List a() {
        // Capacity 3 matches the three mappers added.
        List result = new ArrayList(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.milalia.eptt.android.dpad.DataBinderMapperImpl());
        result.add(new com.milalia.eptt.android.lib.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final f_2 b(View view, int layoutId) {
        if (tagRequired.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final f_2 c(View[] views, int layoutId) {
        // Returns early on an empty array, before any indexing; only the first view's tag is
        // checked.
        if (views.length == 0) {
            return null;
        }
        if (tagRequired.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
