// Stand-in for the mapper of androidx.databinding:adapters (base adapters library), which no
// registry serves. That library has no layouts of its own, so it maps none.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import n0.a_2;
import n0.f_2;

public class DataBinderMapperImpl extends a_2 {

    @Override
    public f_2 b(View view, int layoutId) {
        return null;
    }

    @Override
    public f_2 c(View[] views, int layoutId) {
        return null;
    }
}
