/*
 * Data binding mapper for this module. It lists two further mappers to consult, the base adapters
 * one and the lib module's. Its own two lookup methods bind nothing: they return null after
 * checking that a registered layout's view carries a tag.
 */
package com.milalia.eptt.android.dpad;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import n0.f_2;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * Starts empty, and SparseIntArray.get returns 0 for a missing key, so the tag checks below
     * throw only for layout ids that have been given a positive value.
     */
    public static final SparseIntArray viewTagKeys = new SparseIntArray(0);

    @Override
    public final List a() {
        ArrayList list = new ArrayList(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.milalia.eptt.android.lib.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final f_2 b(View view, int layoutId) {
        if (viewTagKeys.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final f_2 c(View[] views, int layoutId) {
        // An empty array returns null before index 0 is read.
        if (views.length == 0) {
            return null;
        }
        if (viewTagKeys.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
